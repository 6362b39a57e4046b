package at.dorletra.culinair.ui.map;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import at.dorletra.culinair.R;
import at.dorletra.culinair.domain.aws.Restaurant;

import com.customlbs.library.model.Zone;
import com.koushikdutta.ion.Ion;

/**
 * Dialog with the Information for the user.
 * <p/>
 * This is used every time the user taps on the map.
 * In order to show a dialog with the Zone Information
 */
public class ZoneDialogFragment extends DialogFragment
{
    /** Extra Identifier to retrieve the Zone */
    private static final String EXTRA_ZONE = "zone";

    /** Extra Identifier to retrieve the Number */
    private static final String EXTRA_NUMBER = "number";

    /** Extra Identifier to retrieve the Restaurant */
    private static final String EXTRA_RESTAURANT = "restaurant";

    /** A Reference to the display Zone */
    private Zone mZone;

    /** The number of the Zone */
    private int mNumber;

    /** The title that will be displayed on the top of the Dialog */
    private String mTitle;

    /** The callback to communicate back to the Fragment */
    private ZoneDialogCallback mCallback;

    /** The Restaurant, whose information to display */
    private Restaurant mRestaurant;

    /** Creates a new Zone DialogFragment with all the necessary arguments */
    public static ZoneDialogFragment newInstance(Zone zone, int number)
    {
        ZoneDialogFragment fragment = new ZoneDialogFragment();

        Bundle args = new Bundle();
        // The zone and number travel in the arguments, so they are read back in onCreate.
        args.putParcelable(EXTRA_ZONE, zone);
        args.putInt(EXTRA_NUMBER, number);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public ZoneDialogFragment()
    {
    }

    /** The Interface for the Callback */
    public static interface ZoneDialogCallback
    {
        /**
         * Called if the route button is clicked.
         *
         * @param zone The Zone to route to
         */
        public void onRouteClick(Zone zone);

        /**
         * Called if the details button is clicked.
         *
         * @param zone The Zone that is clicked
         * @param number The number of the Zone
         */
        public void onDetailsClick(Zone zone, int number);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Instances must come from newInstance. Without arguments, onCreate throws.
        if (args != null)
        {
            mZone = args.getParcelable(EXTRA_ZONE);
            mNumber = args.getInt(EXTRA_NUMBER);
            mRestaurant = args.getParcelable(EXTRA_RESTAURANT);
        }
        else
        {
            throw new NullPointerException("Arguments are null");
        }
    }

    /**
     * Sets the restaurant
     *
     * @param restaurant The Restaurant
     */
    public void setRestaurant(Restaurant restaurant)
    {
        // The restaurant is kept in the arguments too, so a recreated dialog still has it. Both
        // it and the callback must be set before show().
        mRestaurant = restaurant;
        getArguments().putParcelable(EXTRA_RESTAURANT, restaurant);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_zone_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        TextView titleTV = (TextView) view.findViewById(R.id.text_frag_zone_dialog_title);
        // mRestaurant must be non-null by the time the view is built.
        titleTV.setText(mRestaurant.getRestaurantName());

        view.findViewById(R.id.btn_frag_zone_dialog_route).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The callback runs before dismiss, while the dialog still holds mZone.
                mCallback.onRouteClick(mZone);
                dismiss();
            }
        });

        view.findViewById(R.id.btn_frag_zone_dialog_details).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mCallback.onDetailsClick(mZone, mNumber);
                dismiss();
            }
        });

        ImageView logoIV = (ImageView) view.findViewById(R.id.img_frag_zone_dialog_logo);
        // Ion loads the logo asynchronously into the ImageView.
        Ion.with(logoIV).load(mRestaurant.getLogoURL());
        logoIV.setVisibility(View.VISIBLE);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must come before the dialog's content view is set. onCreateDialog runs
        // before DialogFragment sets that view.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Sets the callback.
     *
     * @param callback The callback
     */
    public void setCallback(ZoneDialogCallback callback)
    {
        mCallback = callback;
    }
}
