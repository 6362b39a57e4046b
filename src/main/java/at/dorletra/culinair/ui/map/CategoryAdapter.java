package at.dorletra.culinair.ui.map;

import android.content.Context;
import android.widget.ArrayAdapter;

import at.dorletra.culinair.R;

import java.util.List;

/**
 * An adapter that extends ArrayAdapter with Strings.
 * <p/>
 * The first item of the list is always "All".
 */
public class CategoryAdapter extends ArrayAdapter<String>
{

    /**
     * Constructor
     *
     * @param context A valid Context for this Adapter
     * @param list    A List of Strings for the Choices
     */
    public CategoryAdapter(Context context, List<String> list)
    {
        super(context, R.layout.item_zone, android.R.id.text1, list);

        // The list must be modifiable, because "All" is inserted into the caller's list at index
        // 0. The adapter shows that same list, so position 0 is always "All" and the caller's
        // entries shift up by one.
        list.add(0, "All");

        // Tells any attached view that the list changed after the insert.
        this.notifyDataSetChanged();
    }

    @Override
    public String getItem(int position)
    {
        return super.getItem(position);
    }
}
