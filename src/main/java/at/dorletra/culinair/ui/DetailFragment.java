/*
 * Shows one restaurant's page as a list: a voting-status row, then the restaurant header, then the
 * dishes of its zone once they arrive. The restaurant comes in as a parcelable argument. The
 * dishes are loaded through DataProvider, whose callbacks this fragment receives and re-posts onto
 * its own Handler before touching the adapter.
 */
package at.dorletra.culinair.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.dorletra.culinair.R;
import at.dorletra.culinair.data.DataProvider;
import at.dorletra.culinair.domain.aws.Dish;
import at.dorletra.culinair.domain.aws.Restaurant;
import at.dorletra.culinair.util.VotingUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailFragment extends Fragment implements DataProvider.ResponseHandler<Dish[]> {
    private static final String ARG_RESTAURANT = "restaurant";
    /**
     * Restored from the arguments in onCreate, so it is set before onViewCreated uses it.
     */
    private Restaurant mRestaurant;

    /**
     * Created with the fragment, so it posts to the looper of the thread that built the fragment,
     * normally the main thread.
     */
    private Handler mHandler = new Handler();
    private RecyclerView mRecyclerView;
    private RestaurantAdapter mAdapter;

    /**
     * Arguments survive fragment re-creation, so the restaurant is passed in a Bundle rather than
     * a field.
     */
    public static DetailFragment newInstance(Restaurant restaurant) {
        DetailFragment f = new DetailFragment();

        Bundle args = new Bundle();
        args.putParcelable(ARG_RESTAURANT, restaurant);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRestaurant = getArguments().getParcelable(ARG_RESTAURANT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_dish_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout's root view must itself be the RecyclerView; otherwise this cast fails.
        mRecyclerView = (RecyclerView) view;
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter = new RestaurantAdapter();
        // activity must implement DishClickListener
        mAdapter.setListener((RestaurantAdapter.DishClickListener) getActivity());
        mRecyclerView.setAdapter(mAdapter);

        // add vote info header
        int headerText = VotingUtils.hasVoted() ? R.string.has_voted : R.string.hasnt_voted;
        mAdapter.addVoteHeader(headerText);

        // add restaurant
        mAdapter.add(mRestaurant);
        mAdapter.notifyDataSetChanged();

        // async load dishes
        DataProvider.getInstance(getActivity()).list(Dish.class, this);
    }

    @Override
    public void onSuccess(final Dish[] result) {
        run(new Runnable() {
            @Override
            public void run() {
                mAdapter.addAll(filter(result));
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onFail(Exception e) {
        // On failure only the trace is printed; the page keeps its header rows with no dishes.
        e.printStackTrace();
    }

    /**
     * Keeps the dishes whose zoneID equals the restaurant's, in array order; with no match the
     * list is empty and nothing is added.
     */
    private List<Dish> filter(Dish[] all) {
        List<Dish> dishes = new ArrayList<>();
        for(Dish dish : all) {
            if(dish.getZoneID() == mRestaurant.getZoneID()) {
                dishes.add(dish);
            }
        }
        return dishes;
    }

    private void run(Runnable r) {
        mHandler.post(r);
    }
}
