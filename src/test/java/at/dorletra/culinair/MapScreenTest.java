/*
 * Checks the map screen from launch onward: the zones and restaurants it loads, the location check
 * at startup, and the zone dialog with its route, details and logo, including after a recreate. It
 * also covers how back undoes a route, then a category, then leaves the screen. It moves a
 * position through the map's Indoors object to show the welcome and goodbye panel, and moves the
 * system clock to test how often each may appear.
 */
package at.dorletra.culinair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.dorletra.culinair.domain.aws.Restaurant;

import com.customlbs.library.Indoors;
import com.customlbs.shared.Coordinate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

public class MapScreenTest extends AppTestBase {

    @Test
    public void startLoadsBuildingZonesAndRestaurants() throws Exception {
        MainActivity activity = launchMain();
        // The sample data gives four zones and four restaurants, with the Harbour Bistro first in
        // the drawer.
        assertEquals(4, map(activity).getZones().size());
        assertEquals("Harbour Bistro", drawerRestaurants(activity).getItemAtPosition(0));
        assertEquals(4, drawerRestaurants(activity).getCount());
    }

    @Test
    public void locationCheckAsksForGpsOnlyWhenNoProviderIsOn() throws Exception {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With every provider turned off, the startup check finds no location source at all.
        for (String provider : locations.getAllProviders()) {
            shadowOf(locations).setProviderEnabled(provider, false);
        }
        MainActivity off = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without location the activity both opens the location settings and shows the
        // please-turn-on-GPS toast.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(off).getNextStartedActivity().getAction());
        assertEquals(off.getString(R.string.please_turn_on_gps), ShadowToast.getTextOfLatestToast());

        // Clears the first toast so the null check below is about the second activity only.
        ShadowToast.reset();
        // GPS alone is enough to skip the prompt: no settings screen opens and no toast appears.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity on = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(on).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void tapOnZoneOpensDialogRouteThenBackUndoesRouteFilterAndLeaves() throws Exception {
        MainActivity activity = launchMain();
        tapZone(activity, "13");
        View view = dialog(activity).getView();
        assertEquals("Green Garden", ((TextView) view.findViewById(R.id.text_frag_zone_dialog_title)).getText().toString());
        ImageView logo = (ImageView) view.findViewById(R.id.img_frag_zone_dialog_logo);
        // Robolectric draws no frames, so each poll draws the dialog into an offscreen 100 by 100
        // canvas. It stops once the logo's drawable is 32 pixels wide.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            view.draw(canvas);
            return logo.getDrawable().getIntrinsicWidth() == 32;
        });

        // Route puts a routing path on the map surface. A category is then chosen, so that back
        // has two things to undo.
        view.findViewById(R.id.btn_frag_zone_dialog_route).performClick();
        assertNotNull(map(activity).getSurfaceState().getRoutingPath());
        activity.onCategoryClicked("Dessert");
        activity.onBackPressed();
        // The first back drops the route but keeps the Dessert filter, so zone 12 opens no dialog.
        // The second back drops the filter, so zone 12 opens a dialog again without finishing. The
        // third back leaves the activity.
        assertNull(map(activity).getSurfaceState().getRoutingPath());
        tapZone(activity, "12");
        assertNull(dialog(activity));
        activity.onBackPressed();
        tapZone(activity, "12");
        assertEquals(false, activity.isFinishing());
        assertNotNull(dialog(activity));
        activity.onBackPressed();
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void rotatedZoneDialogKeepsItsRestaurantAndStillRoutes() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> drawerRestaurants(controller.get()).getCount() > 0);
        tapZone(controller.get(), "13");
        // recreate stands in for a rotation. The restored dialog must still hold its restaurant,
        // and its route button must still work.
        MainActivity activity = controller.recreate().get();
        View view = dialog(activity).getView();
        assertEquals("Green Garden", ((TextView) view.findViewById(R.id.text_frag_zone_dialog_title)).getText().toString());
        view.findViewById(R.id.btn_frag_zone_dialog_route).performClick();
        assertNotNull(map(activity).getSurfaceState().getRoutingPath());
    }

    @Test
    public void detailsOpenTheRestaurantPage() throws Exception {
        MainActivity activity = launchMain();
        tapZone(activity, "29");
        dialog(activity).getView().findViewById(R.id.btn_frag_zone_dialog_details).performClick();
        // Details starts RestaurantActivity with the zone's restaurant as a parcelable extra,
        // which gives zone 29's ID and name.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RestaurantActivity.class.getName(), intent.getComponent().getClassName());
        Restaurant restaurant = intent.getParcelableExtra(RestaurantActivity.EXTRA_RESTAURANT);
        assertEquals(29, restaurant.getZoneID());
        assertEquals("Sweet Corner", restaurant.getRestaurantName());
    }

    @Test
    public void entranceShowsWelcomeLeavingShowsGoodbyeEachOncePerDay() throws Exception {
        MainActivity activity = launchMain();
        final View panel = activity.findViewById(R.id.layout_welcome_goodbye);
        TextView text = (TextView) activity.findViewById(R.id.text_welcome_goodbye_msg);
        Indoors indoors = map(activity).getIndoors();
        Coordinate northGate = new Coordinate(20000, 28000, 0);

        // This first position shows no panel, while the north gate position raises the welcome
        // text.
        indoors.reportPosition(new Coordinate(7000, 7000, 0));
        assertEquals(View.GONE, panel.getVisibility());
        indoors.reportPosition(northGate);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(activity.getString(R.string.welcome_to), text.getText().toString());
        // Measures how long the welcome stays up in real time. It must hide after more than 2.9
        // and less than 6 seconds.
        long shown = System.nanoTime();
        waitFor(() -> panel.getVisibility() == View.GONE);
        double seconds = (System.nanoTime() - shown) / 1e9;
        assertTrue(seconds > 2.9 && seconds < 6);

        // A null position counts as leaving and shows the goodbye text.
        indoors.reportPosition(null);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(activity.getString(R.string.goodbye), text.getText().toString());
        waitFor(() -> panel.getVisibility() == View.GONE);

        // 23 hours later, neither a new entrance nor a leaving shows the panel. One more hour, 24
        // in all, and an entrance at another point shows the welcome again.
        SystemClock.setCurrentTimeMillis(ShadowSystem.currentTimeMillis() + 23 * 3600 * 1000L);
        indoors.reportPosition(northGate);
        indoors.reportPosition(null);
        assertEquals(View.GONE, panel.getVisibility());
        SystemClock.setCurrentTimeMillis(ShadowSystem.currentTimeMillis() + 3600 * 1000L);
        indoors.reportPosition(new Coordinate(38000, 18000, 0));
        assertEquals(activity.getString(R.string.welcome_to), text.getText().toString());
        assertEquals(View.VISIBLE, panel.getVisibility());
    }
}
