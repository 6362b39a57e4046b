/*
 * Pages through four festival days, each page an EventListFragment with its own header and events.
 * onViewCreated asks DataProvider for every Event; when they arrive, a new EventFragmentAdapter is
 * built on the child fragment manager, the events are kept in mEvents and the pager from the
 * layout gets the adapter. getItem maps a page position to a day number, a title and a header
 * image, and gives that page only the events CalendarUtils returns for that day. If loading fails,
 * the pager gets no adapter and shows no pages.
 */
package at.dorletra.culinair.ui.agenda;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.dorletra.culinair.R;
import at.dorletra.culinair.data.DataProvider;
import at.dorletra.culinair.domain.aws.Event;
import at.dorletra.culinair.util.CalendarUtils;

/**
 * A simple {@link Fragment} subclass.
 */
public class AgendaFragment extends Fragment {

    private ViewPager mPager;
    private EventFragmentAdapter mFragmentAdapter;
    /**
     * Filled by the list callback before the adapter is set on the pager, so getItem always has
     * the loaded events to filter.
     */
    private Event[] mEvents;

    public static AgendaFragment newInstance() {
        return new AgendaFragment();
    }

    public AgendaFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting a transparent colour as the icon hides the action bar icon on this screen.
        getActivity().getActionBar().setIcon(android.R.color.transparent);
        getActivity().getActionBar().setTitle(R.string.agenda);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_agenda_pager, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        // Runs on the main thread, so the new Handler is tied to it; view is final so the callback
        // can find the pager later.
        DataProvider.getInstance(getActivity()).list(Event.class, new DataProvider.HandledResponseHandler<Event[]>(new Handler()) {
            @Override
            public void onSuccessUI(Event[] result) {
                // The map may have replaced this fragment before the events arrived.
                if (!isAdded()) {
                    return;
                }
                // The child fragment manager is used because the page fragments are nested inside
                // this fragment.
                mFragmentAdapter = new EventFragmentAdapter(getChildFragmentManager());
                mEvents = result;
                mFragmentAdapter.notifyDataSetChanged();
                ViewPager pager = (ViewPager) view.findViewById(R.id.pager_frag_agenda_lists);
                pager.setAdapter(mFragmentAdapter);
            }

            @Override
            public void onFailUI(Exception e) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class EventFragmentAdapter extends FragmentStatePagerAdapter {

        public EventFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives day 25 and position 3 gives day 28, matching the four title strings
            // in the switch below.
            int day = position + 25;
            // These defaults are used only for a position outside 0 to 3, which getCount never
            // produces.
            int title = R.string.agenda;
            int img = R.drawable.agenda01;
            switch (position) {
                case 0: title = R.string.agenda_title_25; img = R.drawable.agenda01; break;
                case 1: title = R.string.agenda_title_26; img = R.drawable.agenda02; break;
                case 2: title = R.string.agenda_title_27; img = R.drawable.agenda03; break;
                case 3: title = R.string.agenda_title_28; img = R.drawable.agenda04; break;
            }
            EventListFragment eventListFragment = EventListFragment.newInstance(img, title);
            // setEvents sorts whatever array getEventsOn returns, in place.
            eventListFragment.setEvents(CalendarUtils.getEventsOn(day, mEvents));
            return eventListFragment;
        }

        @Override
        public int getCount() {
            // One page for each of days 25 to 28; raising this without extending the switch would
            // give the extra pages the default title and image.
            return 4;
        }
    }
}
