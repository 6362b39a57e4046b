/*
 * Adapts one day's events for a list with one extra header row at position 0 showing the page's
 * image and title. getCount adds one for that header, and getView moves every other position down
 * by one to index mEvents, filling a reused item_event row through its ViewHolder with the title
 * and a start time like 14:05. Declaring two view types keeps the list from handing a header view
 * to an event row, or the reverse.
 */
package at.dorletra.culinair.ui.agenda;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import at.dorletra.culinair.R;
import at.dorletra.culinair.domain.aws.Event;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EventAdapter extends ArrayAdapter<Event> {

    private Context mContext;
    /**
     * The same array given to the superclass; getView indexes it directly rather than going
     * through getItem.
     */
    private Event[] mEvents;
    private int mTitleResId, mImgResId;

    public EventAdapter(Context context, Event[] objects, int imgResId, int titleResId) {
        super(context, 0, objects);
        mContext = context;
        mEvents = objects;
        mImgResId = imgResId;
        mTitleResId = titleResId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        // The header is inflated again on every call and convertView is ignored for it.
        if (position == 0) {
            itemView = createHeader(parent);
        } else {
            // the header occupies the first row
            position = position - 1;
            // Because getItemViewType separates the two kinds, a convertView reaching this branch
            // is an event row with a ViewHolder tag.
            if (itemView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                itemView = inflater.inflate(R.layout.item_event, parent, false);
                ViewHolder viewHolder = ViewHolder.fromView(itemView);
                itemView.setTag(viewHolder);
            }
            final ViewHolder holder = (ViewHolder) itemView.getTag();
            // Position 1 reads mEvents[0], and the last row, getCount() - 1, reads the last event.
            holder.titleView.setText(mEvents[position].getTitle());
            String time = formatDate(mEvents[position].parseStartDate());
            holder.timeView.setText(time);
        }
        return itemView;
    }

    private View createHeader(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.item_event_header, parent, false);
        if (itemView == null) {
            return null;
        }
        ((ImageView) itemView.findViewById(R.id.img_item_event_header)).setImageResource(mImgResId);
        ((TextView) itemView.findViewById(R.id.text_item_event_header)).setText(mTitleResId);
        return itemView;
    }



    @Override
    public int getCount() {
        // Three events give four rows, and an empty array still gives one row for the header.
        return super.getCount() + 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and type 1 an event row; both must stay below the count of 2
        // returned above.
        return position == 0 ? 0 : 1;
    }

    private String formatDate(Date date) {
        // A new formatter per call, using the default locale and time zone; "HH" is the 24-hour
        // clock, so a 2:05 pm start shows as 14:05.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    static class ViewHolder {
        public TextView titleView;
        public TextView timeView;
        public TextView descView;

        public static ViewHolder fromView(View v) {
            ViewHolder holder = new ViewHolder();
            holder.titleView = (TextView) v.findViewById(R.id.text_item_event_title);
            holder.timeView = (TextView) v.findViewById(R.id.text_item_event_time);
            holder.descView = (TextView) v.findViewById(R.id.text_item_event_desc);
            return holder;
        }
    }
}
