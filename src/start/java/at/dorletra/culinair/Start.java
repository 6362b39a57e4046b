/*
 * Boots MainActivity under Robolectric against LocalAws and waits until the drawer's restaurant
 * list has rows. It then writes a text picture of the screen to standard output. The output has
 * the action bar title, the view tree with texts and map zones, the latest toast and any activity
 * started on top.
 */
package at.dorletra.culinair;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.dorletra.culinair.stubs.LocalAws;

import com.amazonaws.logging.LogFactory;
import com.customlbs.library.model.Zone;
import com.customlbs.surface.library.IndoorsSurface;
import com.customlbs.surface.library.IndoorsSurfaceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the app as its host would, MainActivity under Robolectric with the stand-ins on
 * the sample data in stubs/, and prints what the screen shows once the map and restaurants loaded.
 * No test: it checks nothing. Run it with the command in the README.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        // Silences the AWS SDK log so that the output holds only the screen dump.
        LogFactory.setLevel(LogFactory.Level.OFF);
        LocalAws.start();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getChildCount counts the row views the ListView has laid out, so this waits until at
        // least one row is drawn, not merely present in the adapter.
        AppTestBase.waitFor(() -> AppTestBase.drawerRestaurants(activity).getChildCount() > 0);
        System.out.println("== " + activity.getActionBar().getTitle() + " (" + activity.getClass().getSimpleName() + ")");
        print(activity.getWindow().getDecorView(), "");
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("Started on top: " + shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Walks the tree depth first, indenting two more spaces per level. A GONE view is skipped
     * together with its whole subtree, while an INVISIBLE one prints with a mark and keeps its
     * children.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        String line = indent + view.getClass().getSimpleName() + (view.getVisibility() == View.INVISIBLE ? " (hidden)" : "");
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof IndoorsSurface) {
            // Takes the view's context to be the MainActivity whose R.id.container holds the map
            // fragment. The building id and zone names come from that fragment, not from the view.
            IndoorsSurfaceFragment map = (IndoorsSurfaceFragment) ((MainActivity) view.getContext()).getSupportFragmentManager().findFragmentById(R.id.container);
            line += " building " + map.getIndoors().getBuilding().getId() + ", zones:";
            for (Zone zone : map.getZones()) {
                line += " " + zone.getName();
            }
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
