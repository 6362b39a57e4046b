/*
 * Drives the drawer on the main screen and checks what it does to the map. The search field and
 * the category list narrow the restaurants that the list and zone taps reach, and picking a
 * restaurant closes the drawer and opens its zone dialog. The home button opens and closes the
 * drawer, but not while the agenda is shown. Because Robolectric draws no frames, every wait that
 * follows a slide calls settled first, so the drawer moves as far as the clock allows.
 */
package at.dorletra.culinair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import at.dorletra.culinair.data.BackgroundExecutor;

import org.junit.Test;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;

public class DrawerTest extends AppTestBase {

    /**
     * Gives null when no dialog is shown, so a test can check both that a tap opened nothing and
     * which restaurant a dialog belongs to.
     */
    private static String dialogTitle(MainActivity activity) {
        DialogFragment dialog = dialog(activity);
        return dialog == null ? null : ((TextView) dialog.getView().findViewById(R.id.text_frag_zone_dialog_title)).getText().toString();
    }

    @Test
    public void searchNarrowsRestaurantsAndTapOpensZoneDialog() throws Exception {
        MainActivity activity = launchMain();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START);
        waitFor(() -> settled(drawer) && drawer.isDrawerOpen(Gravity.START));
        ((EditText) activity.findViewById(R.id.edit_frag_nav_search)).setText("GAR");
        ListView list = drawerRestaurants(activity);
        assertEquals(1, list.getCount());
        assertEquals("Green Garden", list.getItemAtPosition(0));
        // Clicking the row with no view still runs the list's item listener, which must close the
        // drawer and open the zone dialog.
        list.performItemClick(null, 0, 0);
        // isDrawerVisible stays true while the drawer is still sliding, so this waits until the
        // drawer is fully shut, not just on its way.
        waitFor(() -> settled(drawer) && !drawer.isDrawerVisible(Gravity.START));
        assertEquals("Green Garden", dialogTitle(activity));
    }

    @Test
    public void categoryHidesOtherRestaurantsUntilAllOrBack() throws Exception {
        MainActivity activity = launchMain();
        activity.findViewById(R.id.btn_frag_nav_categories).performClick();
        ListView categories = (ListView) activity.findViewById(R.id.list_frag_nav_categories);
        // "All" leads the list and the categories follow in alphabetical order, so a position here
        // picks a known category.
        String[] expected = {"All", "Dessert", "Fish", "French", "Indian", "Vegetarian"};
        assertEquals(expected.length, categories.getCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], categories.getItemAtPosition(i));
        }

        // Position 5 is "Vegetarian" in the list above. Zone 12 then opens no dialog because its
        // restaurant is filtered out, while zone 20 still opens one.
        categories.performItemClick(null, 5, 5);
        tapZone(activity, "12");
        assertNull(dialogTitle(activity));
        tapZone(activity, "20");
        assertEquals("Spice Route", dialogTitle(activity));
        // commitNow removes the dialog at once, so the tap after "All" can't be mistaken for the
        // old dialog.
        activity.getSupportFragmentManager().beginTransaction().remove(activity.getSupportFragmentManager().findFragmentByTag("dialog")).commitNow();

        categories.performItemClick(null, 0, 0);
        tapZone(activity, "12");
        assertEquals("Harbour Bistro", dialogTitle(activity));
    }

    /** Robolectric draws no frames: the drawer slides as far as the clock has gone when asked. */
    private static boolean settled(DrawerLayout drawer) {
        // Steps the drawer's scroller and always returns true, so it can lead any waitFor
        // condition joined with &&.
        drawer.computeScroll();
        return true;
    }

    @Test
    public void homeButtonTogglesDrawerExceptOnAgenda() throws Exception {
        MainActivity activity = launchMain();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        waitFor(() -> settled(drawer) && drawer.isDrawerOpen(Gravity.START));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        waitFor(() -> settled(drawer) && !drawer.isDrawerVisible(Gravity.START));

        // The task parks on join until backOnMap completes further down, which holds back the
        // agenda's background work until after the map is shown again.
        CompletableFuture<Void> backOnMap = new CompletableFuture<>();
        BackgroundExecutor.execute(backOnMap::join);
        activity.findViewById(R.id.btn_activity_main_agenda).performClick();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // An always-true condition just lets work that is already posted run once.
        waitFor(() -> true);
        assertFalse(drawer.isDrawerVisible(Gravity.START));
        // On the agenda the drawer is locked closed, which is why the home tap above leaves it
        // shut.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START));

        activity.findViewById(R.id.btn_activity_main_map).performClick();
        waitFor(() -> true);
        // The agenda's events arrive only now, after the map replaced it.
        backOnMap.complete(null);
        // A marker task queued after the release, waited for so that the held-back agenda work has
        // had its turn before the home tap.
        AtomicBoolean landed = new AtomicBoolean();
        BackgroundExecutor.execute(() -> landed.set(true));
        waitFor(landed::get);
        // The late agenda result must not lock the drawer while the map is showing, so home opens
        // it again.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        waitFor(() -> settled(drawer) && drawer.isDrawerOpen(Gravity.START));
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }
}
