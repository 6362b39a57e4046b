/*
 * Feeds a RecyclerView from one ordered list of models, choosing each row's layout by the model's
 * type and adding one footer row after the last item. Callers append models with add, addAll and
 * addVoteHeader and then notify the adapter themselves. Dish rows reach the listener on click only
 * when voting is open for that dish.
 */
package at.dorletra.culinair.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.dorletra.culinair.R;
import at.dorletra.culinair.domain.aws.AWSModel;
import at.dorletra.culinair.domain.aws.Dish;
import at.dorletra.culinair.domain.aws.Restaurant;
import at.dorletra.culinair.util.VotingUtils;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

public class RestaurantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the rows in display order; the footer is not stored and is always counted after the
     * last item.
     */
    private List<AWSModel> mItems = new ArrayList<>();
    private DishClickListener mListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if(viewType == 0) {
            View v = inflate(parent, R.layout.item_restaurant_header);
            holder = new RestaurantViewHolder(v);
        } else if(viewType == 2){
            View view = inflate(parent, R.layout.item_menu_footer);
            holder = new FooterItemViewHolder(view);
        } else if(viewType == 3) {
            View view = inflate(parent, R.layout.item_menu_vote);
            holder = new VoteInfoHolder(view);
        } else {
            View v = inflate(parent, R.layout.item_restaurant_dish);
            holder = new DishViewHolder(v);
        }
        return holder;
    }

    public void setListener(DishClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than the position; the footer holder has nothing
        // to bind.
        if(holder instanceof RestaurantViewHolder) {
            Restaurant item = (Restaurant) mItems.get(position);
            RestaurantViewHolder rHolder = (RestaurantViewHolder) holder;
            Ion.with(rHolder.logoView).load(item.getLogoURL());
            rHolder.urlTextView.setText(item.getUrl());
        } else if(holder instanceof DishViewHolder) {
            Dish item = (Dish) mItems.get(position);
            DishViewHolder dHolder = (DishViewHolder) holder;
            // A price of 12 is shown as "- 12 -".
            String price = "- " + item.getPrice() + " -";
            dHolder.titleTextView.setText(item.getDescriptionText());
            dHolder.subTitleTextView.setText(price);
            // The voting stem is shown only when the dish allows votes and the event is running,
            // the same test onClick applies.
            boolean vote = item.isVoteEnabled() && VotingUtils.isEventRunning();
            dHolder.stemView.setVisibility(vote ? View.VISIBLE : View.GONE);
        } else if(holder instanceof VoteInfoHolder) {
            DummyStringModel item = (DummyStringModel) mItems.get(position);
            VoteInfoHolder vHolder = (VoteInfoHolder) holder;
            vHolder.textView.setText(item.text);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer: a vote header, a restaurant and 3 dishes give 6 rows, with
        // position 5 as the footer.
        return mItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Defaults to 1, so any model that is neither a Restaurant nor a DummyStringModel is drawn
        // as a dish row.
        int viewType = 1;
        if(isFooterItem(position)) {
            viewType = 2;
        } else {
            AWSModel model = mItems.get(position);
            if (model instanceof Restaurant) {
                viewType = 0;
            } else if (model instanceof DummyStringModel) {
                viewType = 3;
            }
        }
        return viewType;
    }

    public void add(AWSModel item) {
        mItems.add(item);
    }

    public void addAll(List<? extends AWSModel> all) {
        mItems.addAll(all);
    }

    /**
     * The footer sits just past the last stored item, so this index has no model in mItems.
     */
    private boolean isFooterItem(int position) {
        return mItems.size() == position;
    }

    private View inflate(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    private class DishViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleTextView;
        TextView subTitleTextView;
        LinearLayout stemView;

        public DishViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.titleTextView = (TextView) itemView.findViewById(R.id.text_item_restaurant_dish_title);
            this.subTitleTextView = (TextView) itemView.findViewById(R.id.text_item_restaurant_dish_subtitle);
            this.stemView = (LinearLayout) itemView.findViewById(R.id.linear_item_restaurant_dish_stem);
        }

        @Override
        public void onClick(View v) {
            // setListener must have been called before any click. Clicks on dishes without voting
            // or outside the event, and clicks before the next layout pass, are ignored.
            if(getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Only dish rows have this holder, so the item at its position is a Dish.
            Dish dish = (Dish) mItems.get(getAdapterPosition());
            if(dish.isVoteEnabled() && VotingUtils.isEventRunning()) {
                mListener.onDishClick(dish);
            }
        }
    }

    public interface DishClickListener {
        void onDishClick(Dish dish);
    }

    private class RestaurantViewHolder extends RecyclerView.ViewHolder {
        ImageView logoView;
        TextView urlTextView;

        public RestaurantViewHolder(View itemView) {
            super(itemView);
            this.logoView = (ImageView) itemView.findViewById(R.id.img_item_restaurant_header_logo);
            this.urlTextView = (TextView) itemView.findViewById(R.id.text_item_restaurant_header_url);
        }
    }

    private class FooterItemViewHolder extends RecyclerView.ViewHolder {
        public FooterItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class VoteInfoHolder extends RecyclerView.ViewHolder {
        TextView textView;
        public VoteInfoHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.text_item_menu_vote_info);
        }
    }

    /**
     * Holds a string resource id, not the text; VoteInfoHolder resolves it through setText.
     */
    private class DummyStringModel extends AWSModel {
        int text;

        public DummyStringModel(int res) {
            this.text = res;
        }
    }

    /**
     * Appended at the current end, so it becomes the first row only when called before any other
     * add, as DetailFragment does.
     */
    public void addVoteHeader(int headerText) {
        mItems.add(new DummyStringModel(headerText));
    }
}
