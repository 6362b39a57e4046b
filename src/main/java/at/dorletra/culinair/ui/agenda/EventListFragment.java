/*
 * Shows one day's events as a list under a header, using EventAdapter. newInstance stores the
 * header image and title resource IDs in the arguments, and onCreate reads them back. The events
 * are handed over by setEvents, which sorts them, and are not put in the bundle, so setEvents has
 * to run before onViewCreated builds the adapter. onDetach clears the support Fragment's private
 * child fragment manager field by reflection.
 */
package at.dorletra.culinair.ui.agenda;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;

import at.dorletra.culinair.domain.aws.Event;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;

public class EventListFragment extends ListFragment {

    private static final String EXTRA_IMG = "img";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_EVENTS = "events";

    private EventAdapter mAdapter;
    private View mContentView;
    private int mImgRes, mTitleRes;
    private Event[] mEvents;

    public static EventListFragment newInstance(int imgResId, int titleResId) {
        EventListFragment fragment = new EventListFragment();
        Bundle extras = new Bundle();
        extras.putInt(EXTRA_IMG, imgResId);
        extras.putInt(EXTRA_TITLE, titleResId);
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * Sorts the caller's array in place, so that array is reordered as well. A null array throws.
     * Events with equal start dates keep their incoming order because object sorting in Arrays is
     * stable.
     */
    public void setEvents(Event[] events) {
        // sort by start date, earliest first
        Arrays.sort(events, new Comparator<Event>() {
            @Override
            public int compare(Event lhs, Event rhs) {
                return lhs.parseStartDate().compareTo(rhs.parseStartDate());
            }
        });
        mEvents = events;
    }

    public EventListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        mImgRes = extras.getInt(EXTRA_IMG);
        mTitleRes = extras.getInt(EXTRA_TITLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mEvents is whatever setEvents last supplied; the header image and title come from the
        // arguments.
        mAdapter = new EventAdapter(getActivity(), mEvents, mImgRes, mTitleRes);
        setListAdapter(mAdapter);
        // Removes the separator lines between rows.
        getListView().setDivider(null);
    }

    @TargetApi(19)
    @Override
    public void onDetach() {
        super.onDetach();
        // reset the child fragment manager so a re-attached fragment does not reuse a stale one
        try {
            // The field is looked up by name on the support Fragment class; if it is missing or
            // cannot be written, detach fails with a RuntimeException wrapping the cause.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

}
