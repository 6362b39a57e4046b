/*
 * Main screen that swaps a map fragment and an agenda fragment into one container through
 * bottom-bar buttons, with the navigation drawer enabled only while the map is shown. The map
 * fragment drives the rest through MapsCallback: once zones load, restaurants are fetched and
 * handed to the map, the drawer and the mRestaurants cache; entering or leaving the building shows
 * a timed popup; a detail click resolves its zone through that cache and opens RestaurantActivity.
 * mMapFragment and isMapFragmentShown change together, and back presses go to whichever map
 * instance mMapFragment holds.
 */
package at.dorletra.culinair;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Criteria;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import at.dorletra.culinair.data.DataProvider;
import at.dorletra.culinair.domain.aws.Restaurant;
import at.dorletra.culinair.ui.InfoFragment;
import at.dorletra.culinair.ui.agenda.AgendaFragment;
import at.dorletra.culinair.ui.map.MapFragment;
import at.dorletra.culinair.util.PrefUtils;

import com.customlbs.library.model.Zone;

import java.util.List;

public class MainActivity extends FragmentActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks,
		View.OnClickListener, MapFragment.MapsCallback {

	/* UI */
	private MapFragment mMapFragment;
	/**
	 * Starts true because onCreate puts the map in the container; onClick checks it so pressing
	 * the button for the screen already shown does nothing.
	 */
	private boolean isMapFragmentShown = true;

	private View mMessageLayout;
	private TextView mMessageText;
	private NavigationDrawerFragment mNavigationDrawerFragment;

	/**
	 * Null until the first successful load in onZonesLoaded, and until then findByZone treats
	 * every lookup as a miss.
	 */
	private Restaurant[] mRestaurants;
	/**
	 * Built while the activity is constructed on the main thread, so responses delivered through
	 * it in onZonesLoaded run on the UI thread.
	 */
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mMapFragment = MapFragment.newInstance();
		showFragment(mMapFragment, false /* addToBackStack */);

		findViewById(R.id.btn_activity_main_agenda).setOnClickListener(this);
		findViewById(R.id.btn_activity_main_map).setOnClickListener(this);
		findViewById(R.id.btn_activity_main_social).setOnClickListener(this);

		mMessageLayout = findViewById(R.id.layout_welcome_goodbye);
		mMessageText = (TextView) findViewById(R.id.text_welcome_goodbye_msg);

		mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.navigation_drawer);
		mNavigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));

		checkForGps();
	}

	/**
	 * Tags the fragment with its canonical class name and replaces whatever R.id.container holds;
	 * every caller here passes false, so the back button does not undo a switch.
	 */
	private void showFragment(Fragment fragment, boolean addToBackStack) {
		String tag = fragment.getClass().getCanonicalName();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.container, fragment, tag);
		if (addToBackStack) {
			transaction.addToBackStack(tag);
		}
		transaction.commit();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_activity_main_social:
			share();
			break;
		case R.id.btn_activity_main_map:
			if (!isMapFragmentShown) {
				mNavigationDrawerFragment.setEnabledDrawer(true);
				// A fresh MapFragment is created each time and stored back into mMapFragment, so
				// onBackPressed and the callbacks below reach the instance now on screen.
				showFragment(mMapFragment = MapFragment.newInstance(), false /* addToBackStack */);
				isMapFragmentShown = true;
			}
			break;
		case R.id.btn_activity_main_agenda:
			if (isMapFragmentShown) {
				mNavigationDrawerFragment.setEnabledDrawer(false);
				showFragment(AgendaFragment.newInstance(), false /* addToBackStack */);
				isMapFragmentShown = false;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if (item.getItemId() == R.id.action_info) {
			InfoFragment.newInstance().show(getSupportFragmentManager(), "info");
		} else {
			if (mNavigationDrawerFragment.getDrawerToggle().onOptionsItemSelected(item)) {

			} else {
				result = super.onOptionsItemSelected(item);
			}
		}

		return result;
	}

	@Override
	public void onBackPressed() {

		// Try to let the MapsFragment handle it first
		if (!mMapFragment.onBackButtonPressed()) {
			super.onBackPressed();
		}

	}

	/**
	 * Shows a Chooser with all possible sharing-possibilities
	 */
	private void share() {

		Resources res = getResources();
		String subject = res.getString(R.string.share_subject);
		String shareBody = res.getString(R.string.share_body);

		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_using)));

	}

	private void checkForGps() {
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// Create a criteria object to retrieve provider
		Criteria locationCriteria = new Criteria();

		locationCriteria.setAccuracy(Criteria.ACCURACY_COARSE);
		locationCriteria.setAltitudeRequired(false);
		locationCriteria.setBearingRequired(false);
		locationCriteria.setCostAllowed(true);
		locationCriteria.setPowerRequirement(Criteria.NO_REQUIREMENT);

		// Get the name of the best provider
		String providerName = locationManager.getBestProvider(locationCriteria, true);

		// getBestProvider was asked for enabled providers only, so it returns null when none fit;
		// either that or a disabled provider shows a hint and opens the system location settings.
		if (providerName != null && locationManager.isProviderEnabled(providerName)) {
			// Provider is enabled, nothing to do
		} else {
			Toast.makeText(this, R.string.please_turn_on_gps, Toast.LENGTH_LONG).show();
			// Provider not enabled, prompt user to enable it
			Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			startActivity(myIntent);
		}
	}

	/**
	 * The delay runs on a separate thread so the UI thread is not blocked, and the hide is posted
	 * back through a Handler created on the calling thread, so callers must be on the UI thread,
	 * the only thread allowed to change views. An interrupted sleep is printed and the popup is
	 * hidden early.
	 */
	private void showMessagePopup(int stringRes, final int millis) {
		mMessageLayout.setVisibility(View.VISIBLE);
		mMessageText.setText(stringRes);
		final Handler handler = new Handler();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(millis);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				handler.post(new Runnable() {
					@Override
					public void run() {
						mMessageLayout.setVisibility(View.GONE);
					}
				});
			}
		});
		thread.start();

	}

	private void showWelcome() {
		// Whether to show is left to shouldShowWelcome; the time is saved through PrefUtils right
		// after the popup appears.
		if (PrefUtils.shouldShowWelcome(getApplicationContext())) {
			showMessagePopup(R.string.welcome_to, 3000);
			PrefUtils.saveWelcomeMessageTime(getApplicationContext());

		}

	}

	private void showGoodBye() {
		if (PrefUtils.shouldShowGoodBye(getApplicationContext())) {
			showMessagePopup(R.string.goodbye, 3000);
			PrefUtils.saveGoodByeMessageTime(getApplicationContext());
		}

	}

	@Override
	public void onZonesLoaded(List<Zone> zones) {
		// The zone list itself is not read; it only triggers the restaurant fetch. On failure
		// nothing changes, so mRestaurants keeps its earlier value, null on the first load.
		DataProvider.getInstance(MainActivity.this).list(Restaurant.class, new DataProvider.HandledResponseHandler<Restaurant[]>(mHandler) {
			@Override
			public void onSuccessUI(Restaurant[] result) {
				mMapFragment.setRestaurants(result);
				mNavigationDrawerFragment.setRestaurants(result);
				mRestaurants = result;
			}

			@Override
			public void onFailUI(Exception e) {
			}
		});
	}

	@Override
	public void onBuildingEntered() {
		showWelcome();
	}

	@Override
	public void onBuildingLeft() {
		showGoodBye();
	}

	@Override
	public void onDetailClicked(Zone zone) {
		Restaurant r = findByZone(zone);
		if (r != null) {
			startActivity(RestaurantActivity.createIntent(this, r));
		}

	}

	@Override
	public void onPoiClicked(Restaurant restaurant) {
		mMapFragment.showDialog(restaurant);
	}

	@Override
	public void onCategoryClicked(String category) {
		// The literal "All" becomes null for showOnly; any other category string is passed through
		// unchanged.
		if ("All".equals(category)) {
			mMapFragment.showOnly(null);
		} else {
			mMapFragment.showOnly(category);
		}

	}

	/**
	 * Linear scan that compares each restaurant's zone ID, turned into text, with the zone name,
	 * e.g. zone ID 7 matches a zone named "7". The first match wins; no match gives null, which
	 * onDetailClicked ignores.
	 */
	private Restaurant findByZone(Zone z) {
		if (z == null || mRestaurants == null) {
			return null;
		}

		for (Restaurant restaurant : mRestaurants) {
			if (String.valueOf(restaurant.getZoneID()).equals(z.getName())) {
				return restaurant;
			}
		}

		return null;

	}

}
