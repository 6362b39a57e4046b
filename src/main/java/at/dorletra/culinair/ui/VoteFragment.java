/*
 * Shows a vote form for one dish taken from the arguments bundle, and submits the entered details
 * when the button is pressed. A click goes on only if the terms box is ticked and the e-mail
 * matches Android's address pattern, then passes the typed fields to sendVote. sendVote first has
 * DataProvider create a user, and only inside that reply builds the Vote from the returned
 * openudid and posts it in a second request; both replies come through handlers built on mHandler.
 * mDialog keeps the latest progress dialog so onDestroy can close it.
 */
package at.dorletra.culinair.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import at.dorletra.culinair.R;
import at.dorletra.culinair.data.DataProvider;
import at.dorletra.culinair.domain.aws.Dish;
import at.dorletra.culinair.domain.aws.Restaurant;
import at.dorletra.culinair.domain.aws.User;
import at.dorletra.culinair.domain.aws.Vote;
import at.dorletra.culinair.util.VotingUtils;

public class VoteFragment extends Fragment {

    /**
     * Bundle key for the dish: newInstance writes it and onCreate reads it back.
     */
    private static final String ARG_DISH = "dish";
    private Dish mDish;
    private EditText mEmailTextView;
    /**
     * Created with the no-argument constructor, so it is tied to the Looper of the thread that
     * builds the fragment; both response handlers in sendVote are given this instance.
     */
    private Handler mHandler = new Handler();
    /**
     * Each sendVote call replaces this with its new dialog, while that call's callbacks dismiss
     * their own local copy.
     */
    private ProgressDialog mDialog;

    /**
     * Public empty constructor so the framework can recreate the fragment; the dish arrives only
     * through the arguments that newInstance sets.
     */
    public VoteFragment() {

    }

    /**
     * The dish goes into the arguments bundle rather than a field, so it is still there when the
     * framework recreates the fragment.
     */
    public static VoteFragment newInstance(Dish dish) {
        VoteFragment f = new VoteFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DISH, dish);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Relies on newInstance having set arguments; for a fragment built otherwise
        // getArguments() is null and this line throws.
        mDish = args.getParcelable(ARG_DISH);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_vote, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog belongs to this activity's window, so it goes with it.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String title = "Stem op uw favoriete gerecht \"" + mDish.getTitle() + "\".";
        ((TextView) view.findViewById(R.id.text_frag_vote_title)).setText(title);
        mEmailTextView = (EditText) view.findViewById(R.id.edit_frag_vote_email);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_frag_vote_terms);
        String text = "Ik ga akkoord met de <a href=\"http://www.food-festival.example/stem-win\">algemene voorwaarden</a>";
        // Html.fromHtml turns the anchor into a link span inside the checkbox label.
        checkBox.setText(Html.fromHtml(text));
        // Without this movement method the link text would be shown but would not react to taps.
        checkBox.setMovementMethod(LinkMovementMethod.getInstance());

        final EditText firstname = (EditText) view.findViewById(R.id.edit_frag_vote_firstname);
        final EditText lastname = (EditText) view.findViewById(R.id.edit_frag_vote_lastname);
        final EditText phoneNumber = (EditText) view.findViewById(R.id.edit_frag_vote_phone);

        view.findViewById(R.id.btn_frag_vote_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The terms check comes first, so an unticked box stops the click before any field
                // is read or validated.
                if (!checkBox.isChecked()) {
                    Toast.makeText(getActivity(), "Please agree to the Terms.", Toast.LENGTH_LONG).show();
                    return;
                }

                // Fields are read at click time, so the values sent are whatever is typed at that
                // moment.
                final String fn = firstname.getText().toString(),
                        ln = lastname.getText().toString(),
                        ph = phoneNumber.getText().toString(),
                        email = mEmailTextView.getText().toString();

                // Only the e-mail is validated; first name, last name and phone are sent as typed,
                // even when empty.
                if (isEmailValid(email)) {
                    sendVote(email, fn, ln, ph, mDish);
                } else {
                    Toast.makeText(getActivity(), "That's not a valid E-Mail address.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * This runs two chained requests: createUser supplies the openudid, then the vote itself is
     * posted. When VotingUtils.hasVoted() is already true, nothing happens at all, with no dialog
     * and no toast. The replies use the application context, and close the form only while this
     * fragment is still added, because the activity may be recreated while the requests run.
     */
    private void sendVote(final String email, final String firstname,
                          final String lastname, final String phone, final Dish dish) {
        if (!VotingUtils.hasVoted()) {
            // Taken from the activity before any request starts, because getActivity() can return
            // null once the fragment is detached and the toasts still need a context.
            final Context context = getActivity().getApplicationContext();
            // Stored both locally, for the callbacks to dismiss, and in mDialog, for onDestroy.
            final ProgressDialog dialog = mDialog = ProgressDialog.show(getActivity(),
                    "Submitting vote!", "Please wait.");
            DataProvider.getInstance(getActivity()).createUser(new DataProvider.HandledResponseHandler<User>(mHandler) {
                @Override
                public void onSuccessUI(User result) {
                    Vote vote = new Vote();
                    vote.setEmail(email);
                    vote.setFirstName(firstname);
                    vote.setLastName(lastname);
                    vote.setPhoneNumber(phone);
                    // The vote needs the openudid from createUser, which is why it is only built
                    // inside this success callback.
                    vote.setOpenudid(result.getOpenudid());
                    vote.setZoneID(dish.getZoneID());
                    vote.setDishName(dish.getTitle());
                    vote.setDishSort(dish.getSort());
                    // The zone name comes from the cached restaurant keyed by the zone ID as a
                    // string; on a cache miss the vote is sent without a zone name.
                    Restaurant r = DataProvider.getInstance(getActivity()).getRestaurantFromCache(String.valueOf(dish.getZoneID()));
                    if (r != null) {
                        vote.setZoneName(r.getRestaurantName());
                    }
                    DataProvider.getInstance(getActivity()).vote(vote, new DataProvider.HandledResponseHandler<Vote>(mHandler) {
                        @Override
                        public void onSuccessUI(Vote result) {
                            Toast.makeText(context, "Successfully submitted vote.", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            // Recorded only after a successful post, so after a failed vote
                            // hasVoted() stays false and the user can submit again.
                            VotingUtils.doVote(context);
                            if (isAdded()) {
                                getFragmentManager().popBackStack();
                            }
                        }

                        @Override
                        public void onFailUI(Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Failed to vote.", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            // A failed vote also closes the form, unlike a failed createUser
                            // below.
                            if (isAdded()) {
                                getFragmentManager().popBackStack();
                            }
                        }
                    });
                }

                @Override
                public void onFailUI(Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Failed to vote.", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            });
        }
    }

    private boolean isEmailValid(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

}
