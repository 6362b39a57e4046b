/*
 * Drives the side drawer. The host activity hands a restaurant array to setRestaurants, which
 * fills a filtered list of names and a list of categories. A tap on either list closes the drawer
 * and reports back through NavigationDrawerCallbacks. The search field re-runs showRestaurants on
 * every edit, and mShownRestaurants mirrors the name adapter so that a tapped row maps back to its
 * Restaurant. Two buttons switch which of the two lists is visible. setUp must run before
 * setEnabledDrawer or any row tap, because only setUp assigns mDrawerLayout and mDrawerToggle.
 */
package at.dorletra.culinair;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import at.dorletra.culinair.domain.aws.Restaurant;
import at.dorletra.culinair.ui.map.CategoryAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * The drawer: the restaurants, narrowed by the search field, and their categories.
 */
public class NavigationDrawerFragment extends Fragment implements View.OnClickListener {

    /** Implemented by the host activity. */
    public static interface NavigationDrawerCallbacks {
        /**
         * Called after the drawer has started closing, with the Restaurant behind the tapped row.
         */
        void onPoiClicked(Restaurant restaurant);

        void onCategoryClicked(String category);
    }

    private NavigationDrawerCallbacks mCallbacks;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;

    private EditText mSearchText;
    private ListView mPoiList;
    private ListView mCategoryList;

    /**
     * Starts empty so that showRestaurants can run on search edits before any data arrives.
     * setRestaurants replaces it with the array it is given.
     */
    private Restaurant[] mRestaurants = new Restaurant[0];
    /** The restaurants in mPoiList, in its order */
    private List<Restaurant> mShownRestaurants = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host activity that does not implement NavigationDrawerCallbacks fails here with a
        // ClassCastException.
        mCallbacks = (NavigationDrawerCallbacks) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        mSearchText = (EditText) view.findViewById(R.id.edit_frag_nav_search);
        mPoiList = (ListView) view.findViewById(R.id.list_frag_nav_pois);
        mCategoryList = (ListView) view.findViewById(R.id.list_frag_nav_categories);
        view.findViewById(R.id.btn_frag_nav_poi).setOnClickListener(this);
        view.findViewById(R.id.btn_frag_nav_categories).setOnClickListener(this);

        // Refilters on every edit. The other two callbacks are required by TextWatcher and do
        // nothing.
        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showRestaurants();
            }
        });
        mPoiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                closeDrawer();
                // position indexes mShownRestaurants, which showRestaurants fills in the same
                // order as the adapter's names. Row and Restaurant stay aligned only because both
                // lists are rebuilt together.
                mCallbacks.onPoiClicked(mShownRestaurants.get(position));
            }
        });
        mCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                closeDrawer();
                mCallbacks.onCategoryClicked((String) parent.getItemAtPosition(position));
            }
        });
        return view;
    }

    /**
     * Hooks the drawer to the action bar's home button.
     *
     * @param fragmentId   The id of this fragment in the activity's layout
     * @param drawerLayout The DrawerLayout holding it
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // Looks the container up in the activity, so the activity's layout holding this fragment
        // must already be set. closeDrawer passes this view when it closes the drawer.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;

        ActionBar actionBar = getActivity().getActionBar();
        // getActionBar() returns null for an activity without a framework action bar, so such a
        // host would throw here.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, R.drawable.ic_drawer,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Brings the indicator in step with whether the drawer is open right now.
        mDrawerToggle.syncState();
    }

    /**
     * Locks the drawer shut and hides its indicator, or undoes that.
     */
    public void setEnabledDrawer(boolean enabled) {
        // Locked closed means a swipe cannot open the drawer. Hiding the indicator at the same
        // time removes the home-button way in as well.
        mDrawerLayout.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerToggle.setDrawerIndicatorEnabled(enabled);
    }

    public ActionBarDrawerToggle getDrawerToggle() {
        return mDrawerToggle;
    }

    /**
     * Must run after onCreateView, since it reaches mSearchText through showRestaurants and also
     * uses mCategoryList. A null array throws in showRestaurants' loop.
     */
    public void setRestaurants(Restaurant[] restaurants) {
        mRestaurants = restaurants;
        showRestaurants();

        // The distinct categories in alphabetical order; CategoryAdapter puts "All" first.
        TreeSet<String> categories = new TreeSet<>();
        // Restaurants with types [Italian, Pizza] and [Pizza] give Italian and Pizza once each.
        // The TreeSet sorts by String's natural order, which is case-sensitive, so uppercase
        // initials sort before lowercase ones.
        for (Restaurant restaurant : restaurants) {
            if (restaurant.getTypes() != null) {
                categories.addAll(restaurant.getTypes());
            }
        }
        mCategoryList.setAdapter(new CategoryAdapter(getActivity(), new ArrayList<>(categories)));
    }

    /** Lists the restaurants whose name contains the search text, ignoring case. */
    private void showRestaurants() {
        // Both the query and each name are lowercased with the default locale, so typing "green"
        // finds "Green Garden".
        String query = mSearchText.getText().toString().toLowerCase();
        mShownRestaurants.clear();
        List<String> names = new ArrayList<>();
        for (Restaurant restaurant : mRestaurants) {
            String name = restaurant.getRestaurantName();
            // A restaurant without a name is left out of both names and mShownRestaurants, which
            // keeps the two lists the same length.
            if (name != null && name.toLowerCase().contains(query)) {
                mShownRestaurants.add(restaurant);
                names.add(name);
            }
        }
        // A new adapter on each pass replaces the old list. Each name is shown in the view with id
        // text1 inside item_zone.
        mPoiList.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_zone, android.R.id.text1, names));
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than the restaurants button shows the categories. Only the two
        // buttons are registered with this listener.
        boolean pois = v.getId() == R.id.btn_frag_nav_poi;
        mPoiList.setVisibility(pois ? View.VISIBLE : View.GONE);
        mCategoryList.setVisibility(pois ? View.GONE : View.VISIBLE);
    }

    private void closeDrawer() {
        mDrawerLayout.closeDrawer(mFragmentContainerView);
    }
}
