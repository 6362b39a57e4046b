/*
 * Shared setup for the app's Robolectric tests. Before each test, LocalAws runs on freshly reset
 * tables and the static sInstance fields of DataProvider and Cache are nulled by reflection, so no
 * cached data or client survives from an earlier test. Helpers launch MainActivity, pump the main
 * looper until background results arrive, and reach the drawer, the map fragment and the zone
 * dialog. tapZone turns a zone's centre from building coordinates into canvas pixels and sends a
 * touch there.
 */
package at.dorletra.culinair;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.widget.ListView;

import at.dorletra.culinair.data.Cache;
import at.dorletra.culinair.data.DataProvider;
import at.dorletra.culinair.stubs.LocalAws;

import com.customlbs.library.model.Zone;
import com.customlbs.shared.Coordinate;
import com.customlbs.surface.library.IndoorsSurfaceFragment;
import com.customlbs.surface.library.IndoorsSurfaceOverlayUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.TimeZone;
import java.util.concurrent.Callable;

/** Starts the local AWS replacement on fresh sample tables; each test is a new process of the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startCloud() throws Exception {
        LocalAws.start();
        LocalAws.resetTables();
        // Relies on both classes keeping their singleton in a static field named sInstance. If
        // that field is renamed, getDeclaredField throws NoSuchFieldException and every test fails
        // in setup.
        for (Class<?> singleton : new Class<?>[]{DataProvider.class, Cache.class}) {
            Field field = singleton.getDeclaredField("sInstance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @After
    public void restoreTimeZone() {
        // Passing null makes later default-zone lookups use the system zone again, undoing any
        // zone a test set.
        TimeZone.setDefault(null);
    }

    /** Runs the main looper until the condition holds, as the background work lands. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 60,000,000,000 ns is 60 seconds of real time. Each pass sleeps 20 ms of real time,
        // giving background threads time to work, and advances the main looper by 20 ms.
        for (long end = System.nanoTime() + 60_000_000_000L; System.nanoTime() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The condition is checked only after idling, so even one that is already true runs
            // the looper once. Tests use waitFor(() -> true) as a single step for that reason.
            if (condition.call()) {
                return;
            }
        }
        fail("timed out");
    }

    /** Opens the app at its launcher and waits until the restaurants reached the drawer. */
    protected static MainActivity launchMain() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits on the adapter's count, so it returns as soon as the data is in, whether or not
        // rows are laid out yet.
        waitFor(() -> drawerRestaurants(activity).getCount() > 0);
        return activity;
    }

    static ListView drawerRestaurants(MainActivity activity) {
        return (ListView) activity.findViewById(R.id.list_frag_nav_pois);
    }

    protected static IndoorsSurfaceFragment map(MainActivity activity) {
        return (IndoorsSurfaceFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The zone dialog that MainActivity shows, or null. */
    protected static DialogFragment dialog(MainActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /** Taps the middle of the named zone on the map, as a finger would. */
    protected static void tapZone(MainActivity activity, String name) throws Exception {
        IndoorsSurfaceFragment map = map(activity);
        for (Zone zone : map.getZones()) {
            if (zone.getName().equals(name)) {
                // Points 0 and 2 are taken as opposite corners, as in a rectangle listed corner by
                // corner. A zone from 1000,2000 to 3000,4000 is tapped at 2000,3000.
                Coordinate a = zone.getZonePoints().get(0), b = zone.getZonePoints().get(2);
                IndoorsSurfaceOverlayUtil.CanvasCoordinate c = IndoorsSurfaceOverlayUtil.buildingCoordinateToCanvasAbsolute(
                        map.getSurfaceState(), new Coordinate((a.x + b.x) / 2, (a.y + b.y) / 2, 0));
                long now = SystemClock.uptimeMillis();
                // A down and an up at the same time and the same spot make a tap with no movement.
                map.getIndoorsSurface().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, c.x, c.y, 0));
                map.getIndoorsSurface().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, c.x, c.y, 0));
                waitFor(() -> true);
                return;
            }
        }
        fail("no zone " + name);
    }
}
