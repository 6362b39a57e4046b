package at.dorletra.culinair.ui.map;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.dorletra.culinair.R;
import at.dorletra.culinair.data.DataProvider;
import at.dorletra.culinair.domain.aws.Restaurant;
import at.dorletra.culinair.util.EntranceUtils;

import com.customlbs.library.IndoorsException;
import com.customlbs.library.IndoorsFactory;
import com.customlbs.library.IndoorsLocationListener;
import com.customlbs.library.callbacks.LoadingBuildingStatus;
import com.customlbs.library.callbacks.ZoneCallback;
import com.customlbs.library.model.Building;
import com.customlbs.library.model.Zone;
import com.customlbs.shared.Coordinate;
import com.customlbs.surface.library.IndoorsSurface;
import com.customlbs.surface.library.IndoorsSurfaceFactory;
import com.customlbs.surface.library.IndoorsSurfaceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment containing the indoo.rs map and a few useful methods.
 */
public class MapFragment extends Fragment implements IndoorsLocationListener, IndoorsSurface.OnSurfaceClickListener, IndoorsSurface.OnSurfaceLongClickListener, ZoneDialogFragment.ZoneDialogCallback
{
    /** Interface that the Map calls if it is loaded */
    public static interface MapsCallback
    {
        /**
         * Called after the zones are loaded in the map.
         *
         * @param zones The List of Zones
         */
        public void onZonesLoaded(List<Zone> zones);

        /**
         * Called if a details button of a Zone is clicked.
         *
         * @param zone The Zone that is clicked
         */
        public void onDetailClicked(Zone zone);

        /** Called if the user left the building */
        public void onBuildingLeft();

        /** Called if the user entered the building */
        public void onBuildingEntered();
    }

    /** API Key for indoo.rs */
    private final String API_KEY = "YOUR_INDOORS_API_KEY";

    /** Building Identifier for indoo.rs */
    private final long BUILDING_ID = 444900315;

    /** The overlay that draws zones over the map */
    private ZoneOverlay mOverlay;

    /** A list of all Zones in the Map */
    private List<Zone> mZones;

    /** A list of Zones that should be ignored by the click listener */
    private List<Zone> mIgnored;

    /** The restaurants of this map */
    private Restaurant[] restaurants;

    /** Local Reference to the Activity */
    private FragmentActivity mActivity;

    /** The indoo.rs map */
    private IndoorsSurfaceFragment mIndoorsFragment;

    /** The central object */
    private DataProvider mDataProvider;

    /** Creates a new MapFragment instance. */
    public static MapFragment newInstance()
    {
        MapFragment fragment = new MapFragment();
        return fragment;
    }

    public MapFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Runs after onAttach, so getActivity() is already set here.
        mDataProvider = DataProvider.getInstance(getActivity());

        // The indoo.rs fragment is created once per fragment instance. Position and building
        // events come back through this class as the user interaction listener.
        IndoorsFactory.Builder indoorsBuilder = new IndoorsFactory.Builder();
        IndoorsSurfaceFactory.Builder surfaceFactoryBuilder = new IndoorsSurfaceFactory.Builder();
        indoorsBuilder.setContext(getActivity());
        indoorsBuilder.setApiKey(API_KEY);
        indoorsBuilder.setBuildingId(BUILDING_ID);
        indoorsBuilder.setUserInteractionListener(this);
        surfaceFactoryBuilder.setIndoorsBuilder(indoorsBuilder);

        mOverlay = new ZoneOverlay();
        mIndoorsFragment = surfaceFactoryBuilder.build();
        mIndoorsFragment.registerOnSurfaceClickListener(this);
        // The overlay is registered once here. showOnly later changes only which zones it holds.
        mIndoorsFragment.addOverlay(mOverlay);
        // A zone dialog restored after the activity was recreated reports to this new map.
        ZoneDialogFragment dialog = (ZoneDialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag("dialog");
        if (dialog != null)
        {
            dialog.setCallback(this);
        }

        getActivity().getActionBar().setIcon(R.drawable.lc_navbar_logo);
        getActivity().getActionBar().setTitle("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_map, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // mActivity comes from onAttach, which always runs before onViewCreated.
        FragmentManager fm = mActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Puts the indoo.rs map fragment into R.id.container in the activity's fragment manager.
        ft.replace(R.id.container, mIndoorsFragment);
        ft.commit();
    }

    /**
     * Hides all the restaurants except in one category
     *
     * @param category The category to show the restaurant of
     */
    public void showOnly(String category)
    {
        // Clears the previous filter first, so filters never stack.
        mOverlay.showAll();

        // A null category leaves ignored as null. Then the overlay draws nothing, clicks are not
        // filtered, and onBackButtonPressed no longer consumes the press.
        List<Zone> ignored = null;
        if (category != null)
        {
            ignored = getZonesExcludingCategory(category);
        }
        // The overlay draws coloured fills over exactly the zones passed here, which are the
        // non-matching restaurants.
        mOverlay.hideZones(ignored);
        mIgnored = ignored;

        // Forces a repaint so the overlay change shows at once.
        mIndoorsFragment.getIndoorsSurface().invalidate();
    }

    /**
     * Searches all Restaurants for the zones that are not in the category.
     *
     * @param category The category to show
     * @return A List of all zones that are not in the category
     */
    private List<Zone> getZonesExcludingCategory(String category)
    {
        List<Zone> zones = new ArrayList<>();

        // Requires setRestaurants and buildingLoaded to have run first. An entry is null when no
        // zone name matches the restaurant's zone ID.
        for (Restaurant r : restaurants)
        {
            // A restaurant with null types never matches, so it always lands in the excluded list.
            if (r.getTypes() != null && r.getTypes().contains(category))
            {
                continue;
            }
            else
            {
                zones.add(getZoneForRestaurant(r));
            }
        }

        return zones;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The host activity must be a FragmentActivity. It must also implement MapsCallback,
        // because later callbacks cast it to that.
        mActivity = (FragmentActivity) activity;
    }

    /**
     * Finds a Zone by name.
     *
     * @param name The name of the zone
     * @return The zone with the specified name, or null if no such zone exists
     */
    private Zone getZoneByName(String name)
    {
        for (Zone zone : mZones)
        {
            // Exact, case-sensitive match. The first zone with that name wins.
            if (name.equals(zone.getName()))
            {
                return zone;
            }
        }
        return null;
    }

    /**
     * Called by the callback if the user presses the back button outside of the Fragment.
     * <p/>
     * If a route is currently shown it is removed.
     * If zones are ignored, then they are added again.
     *
     * @return True, if back button press is consumed
     */
    public boolean onBackButtonPressed()
    {
        // Each back press undoes one step: first it clears the route, then the category filter,
        // and only then returns false.
        if (mIndoorsFragment.getSurfaceState().getRoutingPath() != null)
        {
            mIndoorsFragment.getSurfaceState().setRoutingPath(null);
            return true;
        }
        else if (mIgnored != null)
        {
            showOnly(null);
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public void loadingBuilding(LoadingBuildingStatus status)
    {

    }

    @Override
    public void buildingLoaded(Building building)
    {
        // Zones arrive asynchronously. mZones stays null until setZones runs, so zone lookups need
        // this callback to have fired.
        mIndoorsFragment.getIndoors().getZones(building, new ZoneCallback()
        {
            @Override
            public void setZones(ArrayList<Zone> zones)
            {
                mZones = zones;
                ((MapsCallback) mActivity).onZonesLoaded(mZones);
            }
        });
    }

    @Override
    public void leftBuilding(Building building)
    {
        ((MapsCallback) mActivity).onBuildingLeft();
    }

    @Override
    public void positionUpdated(Coordinate coordinate, int i)
    {
        // This fires onBuildingEntered on every position update that falls inside an entrance
        // zone, not just the first one. The break limits it to once per update.
        for (Zone z : EntranceUtils.getEntranceZones())
        {
            if (z.containsPosition(coordinate))
            {
                ((MapsCallback) mActivity).onBuildingEntered();
                break;
            }
        }
    }

    @Override
    public void orientationUpdated(float v)
    {

    }

    @Override
    public void changedFloor(int i, String s)
    {

    }

    @Override
    public void enteredZones(List<Zone> zones)
    {

    }

    @Override
    public void onError(IndoorsException e)
    {

    }

    @Override
    public void onClick(Coordinate coordinate)
    {
        // Only the first zone containing the tap is handled.
        List<Zone> zones = mIndoorsFragment.getZones();
        for (Zone zone : zones)
        {
            if (zone.containsPosition(coordinate))
            {
                Log.d("ZONE CLICK", "Zone: " + zone.getName());

                if (mIgnored != null)
                {
                    for (Zone z : mIgnored)
                    {
                        // Zones are matched by id, not by object identity. A tap on a filtered-out
                        // zone does nothing.
                        if (z.getId() == zone.getId())
                        {
                            return;
                        }
                    }
                }
                mIndoorsFragment.getIndoorsSurface().scrollToZone(zone);

                // The zone's name is matched against the restaurant's zone ID to find the
                // restaurant.
                showDialog(getRestaurantForZone(zone));

                break;
            }
        }
    }

    /**
     * Displays a dialog for a given Restaurant's zone.
     * <p/>
     * NOTE: Creates a new DialogFragment for each display, so
     * it never have a state.
     *
     * @param restaurant The restaurant
     */
    public void showDialog(Restaurant restaurant)
    {
        Zone zone = restaurant == null ? null : getZoneForRestaurant(restaurant);
        if (zone != null)
        {
            // The dialog number is the zone id minus one, truncated to int. For example, id 5
            // gives 4.
            ZoneDialogFragment fragment = ZoneDialogFragment.newInstance(zone, (int) (zone.getId() - 1));
            fragment.setRestaurant(restaurant);
            fragment.setCallback(this);
            fragment.show(mActivity.getSupportFragmentManager(), "dialog");
        }
    }

    @Override
    public void onRouteClick(Zone zone)
    {
        // The route goes to the zone's first polygon point, not to its centre.
        mIndoorsFragment.routeTo(zone.getZonePoints().get(0), false);
    }

    @Override
    public void onDetailsClick(Zone zone, int number)
    {
        ((MapsCallback) mActivity).onDetailClicked(zone);
    }

    @Override
    public void onLongClick(Coordinate coordinate)
    {

    }

    /**
     * Retrieves the zone for a given restaurant.
     *
     * @param restaurant The restaurant
     * @return The zone or null if such zone does not exist
     */
    private Zone getZoneForRestaurant(Restaurant restaurant)
    {
        for (Zone zone : mZones)
        {
            String name = zone.getName();

            // Zone names hold the zone ID as decimal text. For example, getZoneID() 13 matches the
            // name "13".
            if (name != null && name.equals(String.valueOf(restaurant.getZoneID())))
            {
                return zone;
            }
        }
        return null;
    }

    /**
     * Retrieves the restaurant for a given zone.
     *
     * @param zone The zone
     * @return The restaurant or null if no such restaurant exists
     */
    private Restaurant getRestaurantForZone(Zone zone)
    {
        // Before setRestaurants, and for unnamed zones, this returns null.
        if (restaurants == null)
        {
            return null;
        }

        String name = zone.getName();
        if (name == null)
        {
            return null;
        }

        for (Restaurant r : restaurants)
        {
            if (name.equals(String.valueOf(r.getZoneID())))
            {
                return r;
            }
        }

        return null;
    }

    /**
     * Sets the restaurants
     *
     * @param restaurants The restaurants
     */
    public void setRestaurants(Restaurant[] restaurants)
    {
        this.restaurants = restaurants;
    }
}
