/*
 * Tests the restaurant page that MainActivity opens from a restaurant: its rows, its vote form and
 * what a vote stores. openPage launches the main screen and builds the page for the first cached
 * restaurant. rows and row then wait for, and find, the bound RecyclerView items. Voting only
 * opens while the clock is set to FESTIVAL. Votes and users are written to the table files that
 * LocalAws keeps, which the tests then read directly. Each test covers a different branch:
 * validation, saving, a recreate in the middle of a save, and a save that fails.
 */
package at.dorletra.culinair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import at.dorletra.culinair.data.BackgroundExecutor;
import at.dorletra.culinair.data.Cache;
import at.dorletra.culinair.domain.aws.Restaurant;
import at.dorletra.culinair.stubs.LocalAws;
import at.dorletra.culinair.util.VotingUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.GregorianCalendar;
import java.util.concurrent.CompletableFuture;

public class RestaurantPageTest extends AppTestBase {
    /**
     * A moment inside the voting period. Tests set the system clock to it before the page binds,
     * so that dishes offer the vote form.
     */
    private static final long FESTIVAL = new GregorianCalendar(2015, 5, 26, 12, 0).getTimeInMillis();

    /** Opens the page of the Harbour Bistro as MainActivity does, once the restaurants loaded. */
    private static RecyclerView openPage() throws Exception {
        MainActivity main = launchMain();
        // The first cached restaurant, which the Javadoc above names as the Harbour Bistro.
        Restaurant restaurant = Cache.getInstance().get(Restaurant.class)[0];
        RestaurantActivity page = Robolectric.buildActivity(RestaurantActivity.class, RestaurantActivity.createIntent(main, restaurant)).setup().get();
        return rows(page);
    }

    private static RecyclerView rows(RestaurantActivity page) throws Exception {
        // Waits until row 2, the first dish, is bound, which also means rows 0 and 1 exist.
        waitFor(() -> page.findViewById(android.R.id.content) != null && row(page, 2) != null);
        // Row 0's itemView is a direct child of the list, so its parent is the RecyclerView.
        return (RecyclerView) row(page, 0).getParent();
    }

    /**
     * Gives null at any stage that isn't ready yet, so it can be polled inside waitFor without
     * throwing.
     */
    private static View row(RestaurantActivity page, int position) {
        View content = page.findViewById(android.R.id.content);
        RecyclerView list = content == null ? null : findRecycler(content);
        RecyclerView.ViewHolder holder = list == null ? null : list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Searches depth-first in child order and returns the first RecyclerView it finds, or null.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the first dish, the Sole, and waits for the vote form. */
    private static View openVoteForm(RestaurantActivity page) throws Exception {
        row(page, 2).performClick();
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("VoteFragment") != null);
        return page.getSupportFragmentManager().findFragmentByTag("VoteFragment").getView();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pageShowsVoteLineAddressAndDishesWithVoteMarkOnlyDuringFestival() throws Exception {
        RecyclerView list = openPage();
        RestaurantActivity page = (RestaurantActivity) list.getContext();
        // Five rows: the vote line at 0, the header with the address at 1, and dishes from 2 on.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(page.getString(R.string.hasnt_voted), text(row(page, 0), R.id.text_item_menu_vote_info));
        assertEquals("http://harbour-bistro.example", text(row(page, 1), R.id.text_item_restaurant_header_url));
        assertEquals("Grilled sole with butter", text(row(page, 2), R.id.text_item_restaurant_dish_title));
        // The price is shown with a decimal comma between dashes.
        assertEquals("- 12,50 -", text(row(page, 2), R.id.text_item_restaurant_dish_subtitle));
        assertEquals("Six oysters on ice", text(row(page, 3), R.id.text_item_restaurant_dish_title));
        // Outside the voting period the stem is hidden and a tap on the dish opens no form.
        assertEquals(View.GONE, row(page, 2).findViewById(R.id.linear_item_restaurant_dish_stem).getVisibility());
        row(page, 2).performClick();
        waitFor(() -> true);
        assertNull(page.getSupportFragmentManager().findFragmentByTag("VoteFragment"));

        // Moves the clock into the voting period and rebinds the rows. Only the first dish then
        // shows the stem, and the next dish does not.
        SystemClock.setCurrentTimeMillis(FESTIVAL);
        list.getAdapter().notifyDataSetChanged();
        waitFor(() -> true);
        assertEquals(View.VISIBLE, row(page, 2).findViewById(R.id.linear_item_restaurant_dish_stem).getVisibility());
        assertEquals(View.GONE, row(page, 3).findViewById(R.id.linear_item_restaurant_dish_stem).getVisibility());
    }

    @Test
    public void voteNeedsTermsAndEmailThenSavesUserAndVoteOncePerDevice() throws Exception {
        SystemClock.setCurrentTimeMillis(FESTIVAL);
        RestaurantActivity page = (RestaurantActivity) openPage().getContext();
        View form = openVoteForm(page);
        // The title is in Dutch and quotes the dish's name.
        assertEquals("Stem op uw favoriete gerecht \"Sole\".", text(form, R.id.text_frag_vote_title));

        ((EditText) form.findViewById(R.id.edit_frag_vote_email)).setText("jan@example.nl");
        // The terms are checked before the address, so this toast comes first. An address without
        // a dot after the @ is then refused.
        form.findViewById(R.id.btn_frag_vote_submit).performClick();
        assertEquals("Please agree to the Terms.", ShadowToast.getTextOfLatestToast());
        ((CheckBox) form.findViewById(R.id.check_frag_vote_terms)).setChecked(true);
        ((EditText) form.findViewById(R.id.edit_frag_vote_email)).setText("jan@example");
        form.findViewById(R.id.btn_frag_vote_submit).performClick();
        assertEquals("That's not a valid E-Mail address.", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.edit_frag_vote_email)).setText("jan@example.nl");
        ((EditText) form.findViewById(R.id.edit_frag_vote_firstname)).setText("Jan");
        form.findViewById(R.id.btn_frag_vote_submit).performClick();
        // A successful save shows its toast and then removes the form.
        waitFor(() -> "Successfully submitted vote.".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("VoteFragment") == null);

        // Reads the table files directly: one vote and one user per submission.
        JsonArray votes = LocalAws.read(LocalAws.table("leidenculinair-votes")).getAsJsonArray("Items");
        JsonArray users = LocalAws.read(LocalAws.table("leidenculinair-users")).getAsJsonArray("Items");
        assertEquals(1, votes.size());
        assertEquals(1, users.size());
        JsonObject vote = votes.get(0).getAsJsonObject();
        // The udid is the identity that LocalAws hands out on GetId. The dish's sort order and the
        // zone ID are stored as numbers.
        assertTrue(vote.getAsJsonObject("udid").get("S").getAsString().startsWith("eu-west-1:"));
        assertEquals("Sole", vote.getAsJsonObject("dishName").get("S").getAsString());
        assertEquals("1", vote.getAsJsonObject("dishSort").get("N").getAsString());
        assertEquals("12", vote.getAsJsonObject("zoneID").get("N").getAsString());
        assertEquals("Harbour Bistro", vote.getAsJsonObject("zoneName").get("S").getAsString());
        assertEquals("jan@example.nl", vote.getAsJsonObject("email").get("S").getAsString());
        // The vote and the user share one openudid, which links them.
        assertEquals(users.get(0).getAsJsonObject().get("openudid"), vote.get("openudid"));

        rows(page);
        row(page, 2).performClick();
        // Once a device has voted, a tap on a dish shows has_voted instead of the form.
        assertEquals(page.getString(R.string.has_voted), ShadowToast.getTextOfLatestToast());

        // A restart loads the flag anew from the preferences.
        Field flag = VotingUtils.class.getDeclaredField("sHasVoted");
        // Clears the cached static flag by reflection, then runs the application's onCreate again
        // so that the flag is read anew.
        flag.setAccessible(true);
        flag.set(null, false);
        RuntimeEnvironment.getApplication().onCreate();
        RestaurantActivity again = Robolectric.buildActivity(RestaurantActivity.class, page.getIntent()).setup().get();
        rows(again);
        // The fresh page still reports a vote, so the flag was kept outside memory.
        assertEquals(page.getString(R.string.has_voted), text(row(again, 0), R.id.text_item_menu_vote_info));
        row(again, 2).performClick();
        assertEquals(page.getString(R.string.has_voted), ShadowToast.getTextOfLatestToast());
        assertNull(again.getSupportFragmentManager().findFragmentByTag("VoteFragment"));
    }

    @Test
    public void rotatingDuringTheVoteKeepsTheFormAndTheVoteStillCounts() throws Exception {
        SystemClock.setCurrentTimeMillis(FESTIVAL);
        ActivityController<RestaurantActivity> controller = Robolectric.buildActivity(RestaurantActivity.class,
                ((RestaurantActivity) openPage().getContext()).getIntent()).setup();
        rows(controller.get());
        View form = openVoteForm(controller.get());
        ((CheckBox) form.findViewById(R.id.check_frag_vote_terms)).setChecked(true);
        ((EditText) form.findViewById(R.id.edit_frag_vote_email)).setText("jan@example.nl");
        // The task parks on join until rotated completes below. This holds the submission's
        // background work back until after the recreate.
        CompletableFuture<Void> rotated = new CompletableFuture<>();
        BackgroundExecutor.execute(rotated::join);
        form.findViewById(R.id.btn_frag_vote_submit).performClick();

        RestaurantActivity page = controller.recreate().get();
        // The recreated activity keeps the vote form on screen.
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("VoteFragment").isVisible());
        rotated.complete(null);
        waitFor(() -> "Successfully submitted vote.".equals(ShadowToast.getTextOfLatestToast()));
        // The held-back save still finishes and marks the device as having voted, even though its
        // activity was recreated.
        assertTrue(VotingUtils.hasVoted());
        page.onBackPressed();
        rows(page);
        assertEquals(page.getString(R.string.has_voted), text(row(page, 0), R.id.text_item_menu_vote_info));
    }

    @Test
    public void failedSaveSaysSoAndLeavesTheDeviceFreeToVote() throws Exception {
        SystemClock.setCurrentTimeMillis(FESTIVAL);
        RestaurantActivity page = (RestaurantActivity) openPage().getContext();
        View form = openVoteForm(page);
        ((CheckBox) form.findViewById(R.id.check_frag_vote_terms)).setChecked(true);
        ((EditText) form.findViewById(R.id.edit_frag_vote_email)).setText("jan@example.nl");

        // With the users table file gone, LocalAws answers the save with
        // ResourceNotFoundException. The failure toast appears and the form stays open.
        LocalAws.table("leidenculinair-users").delete();
        form.findViewById(R.id.btn_frag_vote_submit).performClick();
        waitFor(() -> "Failed to vote.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("VoteFragment").isVisible());

        // Restores the tables and then removes only the votes table, so the user saves and the
        // vote fails.
        LocalAws.resetTables();
        LocalAws.table("leidenculinair-votes").delete();
        // Clears the earlier failure toast so the wait below sees the new one.
        ShadowToast.reset();
        form.findViewById(R.id.btn_frag_vote_submit).performClick();
        waitFor(() -> "Failed to vote.".equals(ShadowToast.getTextOfLatestToast()));
        // A failure at the vote step closes the form, yet the device can still vote, and the user
        // written before it stays stored.
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("VoteFragment") == null);
        assertEquals(false, VotingUtils.hasVoted());
        assertEquals(1, LocalAws.read(LocalAws.table("leidenculinair-users")).getAsJsonArray("Items").size());
    }
}
