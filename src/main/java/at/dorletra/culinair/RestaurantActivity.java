/*
 * Shows one restaurant: onCreate puts a DetailFragment built from the Parcelable restaurant extra
 * into the content frame, and a dish click from the adapter either shows a toast when a vote was
 * already cast or opens a VoteFragment for that dish.
 */
package at.dorletra.culinair;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import at.dorletra.culinair.domain.aws.Dish;
import at.dorletra.culinair.domain.aws.Restaurant;
import at.dorletra.culinair.ui.DetailFragment;
import at.dorletra.culinair.ui.RestaurantAdapter;
import at.dorletra.culinair.ui.VoteFragment;
import at.dorletra.culinair.util.VotingUtils;

public class RestaurantActivity extends FragmentActivity implements RestaurantAdapter.DishClickListener {
	public static final String EXTRA_RESTAURANT = "restaurant";

	/**
	 * The restaurant travels as a Parcelable extra under EXTRA_RESTAURANT, which onCreate reads
	 * back.
	 */
	public static Intent createIntent(Context context, Restaurant restaurant) {
		Intent i = new Intent(context, RestaurantActivity.class);
		i.putExtra(EXTRA_RESTAURANT, restaurant);
		return i;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content);
		// Extras are read without a null check, so this activity must be started with
		// createIntent. After recreation the restored fragments and back stack stay.
		if (savedInstanceState == null) {
			final DetailFragment f = DetailFragment.newInstance(getIntent().getExtras().getParcelable(EXTRA_RESTAURANT));
			getSupportFragmentManager().beginTransaction().replace(android.R.id.content, f, f.getClass().getSimpleName()).commit();
		}
	}

	@Override
	public void onDishClick(Dish dish) {
		if (VotingUtils.hasVoted()) {
			Toast.makeText(this, R.string.has_voted, Toast.LENGTH_SHORT).show();
		} else {
			final VoteFragment f = VoteFragment.newInstance(dish);
			// Added to the back stack under its simple class name, so Back returns from the vote
			// form to the details.
			getSupportFragmentManager().beginTransaction().replace(android.R.id.content, f, f.getClass().getSimpleName()).addToBackStack(f.getClass().getSimpleName()).commit();
		}

	}
}
