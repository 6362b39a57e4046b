/*
 * Checks three screens of MainActivity on the LocalAws sample data: the agenda pager with one page
 * per festival day, the share chooser behind the social button, and the info dialog opened from
 * the menu. Each test starts from launchMain, so the drawer already has restaurants. The tests
 * drive the UI with clicks and waitFor calls that run the main looper until background results
 * land.
 */
package at.dorletra.culinair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import at.dorletra.culinair.ui.agenda.EventListFragment;

import org.junit.Test;

import java.util.TimeZone;

public class AgendaInfoShareTest extends AppTestBase {

    @Test
    public void agendaShowsFourDaysOfEventsEarliestFirstAndMapComesBack() throws Exception {
        // Fixes the zone so that events split into days the same way on any machine. AppTestBase
        // resets the default after each test.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Amsterdam"));
        MainActivity activity = launchMain();
        activity.findViewById(R.id.btn_activity_main_agenda).performClick();
        waitFor(() -> activity.findViewById(R.id.pager_frag_agenda_lists) != null
                && ((ViewPager) activity.findViewById(R.id.pager_frag_agenda_lists)).getAdapter() != null);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager_frag_agenda_lists);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Agenda", activity.getActionBar().getTitle());

        // The expected title and time of rows 1 and 2 for each day, as pairs. Row r reads index
        // 2r-2 for the title and 2r-1 for the time, so row 2 of the first day expects Chef's table
        // at 20:30.
        String[][] days = {{"Opening", "17:00", "Chef's table", "20:30"}, {"Cooking class", "14:00", "Wine tasting", "19:00"},
                {"Jazz brunch", "11:00", "Fish market", "16:00"}, {"Dessert contest", "15:00", "Closing and vote result", "21:00"}};
        int[] titles = {R.string.agenda_title_25, R.string.agenda_title_26, R.string.agenda_title_27, R.string.agenda_title_28};
        int[] pictures = {R.drawable.agenda01, R.drawable.agenda02, R.drawable.agenda03, R.drawable.agenda04};
        for (int day = 0; day < 4; day++) {
            pager.setCurrentItem(day, false);
            // A condition that holds at once still idles the main looper for 20 ms, which lets the
            // selected page's fragment attach.
            waitFor(() -> true);
            ListView list = ((EventListFragment) pager.getAdapter().instantiateItem(pager, day)).getListView();
            // Row 0 is a header with the day's title and picture, so three rows mean two events
            // per day.
            assertEquals(3, list.getAdapter().getCount());
            TextView header = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text_item_event_header);
            assertEquals(activity.getString(titles[day]), header.getText().toString());
            ImageView picture = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.img_item_event_header);
            // Compares the resource id recorded by the Robolectric shadow, since drawables cannot
            // be compared by content here.
            assertEquals(pictures[day], shadowOf(picture.getDrawable()).getCreatedFromResId());
            for (int row = 1; row <= 2; row++) {
                android.view.View item = list.getAdapter().getView(row, null, list);
                assertEquals(days[day][2 * row - 2], ((TextView) item.findViewById(R.id.text_item_event_title)).getText().toString());
                assertEquals(days[day][2 * row - 1], ((TextView) item.findViewById(R.id.text_item_event_time)).getText().toString());
            }
        }

        activity.findViewById(R.id.btn_activity_main_map).performClick();
        waitFor(() -> true);
        // Four zones after switching back show that the map fragment is present again with its
        // zones.
        assertEquals(4, map(activity).getZones().size());
    }

    @Test
    public void socialButtonSharesSubjectAndText() throws Exception {
        MainActivity activity = launchMain();
        activity.findViewById(R.id.btn_activity_main_social).performClick();
        // Only the chooser is started. The ACTION_SEND intent travels inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.share_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.share_body), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void infoItemOpensInfoDialog() throws Exception {
        MainActivity activity = launchMain();
        shadowOf(activity).clickMenuItem(R.id.action_info);
        waitFor(() -> true);
        DialogFragment info = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("info");
        String shown = "";
        android.view.ViewGroup root = (android.view.ViewGroup) info.getView();
        // Casts each direct child of the dialog's root to TextView, so the layout's top level may
        // hold only text views. Their texts are joined with newlines, and each expected string may
        // appear anywhere in the result.
        for (int i = 0; i < root.getChildCount(); i++) {
            shown += ((TextView) root.getChildAt(i)).getText() + "\n";
        }
        assertTrue(shown.contains(activity.getString(R.string.info_text)));
        assertTrue(shown.contains(activity.getString(R.string.info_email)));
        assertTrue(shown.contains(activity.getString(R.string.info_url)));
    }
}
