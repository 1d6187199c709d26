/*
 * Shows a placeholder screen when the user is logged out and picks a section from a menu item id,
 * offering Facebook login, email login or signup. The id passed to newInstance is stored in the
 * fragment arguments and read back in onCreate. onViewCreated uses it to choose the icon and
 * message, and onNavigateToFragment uses it to set the title. onClick either starts a Facebook
 * login, which hands control back to MainActivity.onLoggedIn on success, or pushes the email login
 * or signup fragment.
 */
package se.tornetec.tornetec.ui.main;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import se.tornetec.tornetec.MainActivity;
import se.tornetec.tornetec.NavigationActivity;
import se.tornetec.tornetec.R;
import se.tornetec.tornetec.data.AccountManager;
import se.tornetec.tornetec.data.OrderModel;
import se.tornetec.tornetec.ui.NavigationFragment;
import se.tornetec.tornetec.ui.dialog.PulseDialog;
import se.tornetec.tornetec.ui.login.EmailLoginFragment;
import se.tornetec.tornetec.ui.login.SignupFragment;
import se.tornetec.tornetec.ui.widgets.Indicators;

public class LoggedOutFragment extends NavigationFragment implements View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the menu item id; onCreate and
     * onNavigateToFragment both read it.
     */
    private static final String ARG_OPTION = "option";

    private static final String LOG_TAG = "LoggedOutFragment";

    private OrderModel ticket;

    ImageView iconView;
    TextView messageView;
    TextView facebookButton;
    TextView emailButton;
    TextView signupButton;

    /**
     * Menu item id of the section the user tried to open, such as R.id.ticketsMenuOption; it is
     * copied from the arguments in onCreate.
     */
    private int option;

    /**
     * Factory that puts the option into the arguments bundle, so the value can be read again after
     * the system re-creates the fragment.
     */
    public static LoggedOutFragment newInstance(int option) {
        LoggedOutFragment fragment = new LoggedOutFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_OPTION, option);
        fragment.setArguments(args);
        return fragment;
    }

    public LoggedOutFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            Log.wtf(LOG_TAG, "TicketFragment without ticketId!!!!!");
        }
        // Must run before onViewCreated and onClick, both of which read option.
        option = getArguments().getInt(ARG_OPTION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.logged_out_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iconView = (ImageView) view.findViewById(R.id.largeIcon);
        messageView = (TextView) view.findViewById(R.id.messageText);
        facebookButton = (TextView) view.findViewById(R.id.facebookButton);
        facebookButton.setOnClickListener(this);
        emailButton = (TextView) view.findViewById(R.id.emailButton);
        emailButton.setOnClickListener(this);
        signupButton = (TextView) view.findViewById(R.id.signupButton);
        signupButton.setOnClickListener(this);

        // The tickets and rewards ids get their own icon and text; any other id, settings
        // included, gets the cog icon and settings message.
        switch (option) {
            case R.id.ticketsMenuOption:
                iconView.setImageDrawable(getResources().getDrawable(R.drawable.ticket_large));
                messageView.setText(R.string.logged_out_tickets);
                break;
            case R.id.rewardsMenuOption:
                iconView.setImageDrawable(getResources().getDrawable(R.drawable.reward_trophy));
                messageView.setText(R.string.logged_out_rewards);
                break;
            default:
                iconView.setImageDrawable(getResources().getDrawable(R.drawable.settings_cog));
                messageView.setText(R.string.logged_out_settings);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The cast requires the host to be a MainActivity, because onLoggedIn and pushFragment are
        // called on it.
        final MainActivity activity = (MainActivity) getActivity();
        if (v == facebookButton) {
            // The pulse indicator stays up until one of the listener callbacks dismisses it, on
            // success or on failure.
            final PulseDialog pulse = Indicators.showPulse(activity, R.string.dialog_logging_in);
            AccountManager.INSTANCE.loginFacebook(new AccountManager.LoginListener() {
                @Override
                public String getViewName() {
                    // Maps the option to a name for the login listener: tickets gives "Ticket",
                    // settings gives "Settings", and any other id gives "Rewards".
                    return option == R.id.ticketsMenuOption ? "Ticket" : option == R.id.settingsMenuOption ? "Settings" : "Rewards";
                }

                @Override
                public void onLoginSuccess() {
                    pulse.dismiss();
                    activity.onLoggedIn();
                }

                @Override
                public void onLoginFailure(int statusCode, String message) {
                    pulse.dismiss();
                    Indicators.showToast(activity, message);
                }
            }, activity);
        } else if (v == emailButton) {
            // Email login and signup open as pushed fragments instead of starting a login here.
            activity.pushFragment(new EmailLoginFragment());
        } else if (v == signupButton) {
            activity.pushFragment(new SignupFragment());
        }
    }




    @Override
    public void onNavigateToFragment(NavigationActivity activity, boolean back) {
        // Reads the option straight from the arguments and maps it to a title the same way
        // onViewCreated maps it to an icon; unknown ids fall back to the settings title.
        switch (getArguments().getInt(ARG_OPTION)) {
            case R.id.ticketsMenuOption:
                activity.setTitle(R.string.menu_tickets);
                break;
            case R.id.rewardsMenuOption:
                activity.setTitle(R.string.menu_rewards);
                break;
            default:
                activity.setTitle(R.string.menu_settings);
                break;
        }
        super.onNavigateToFragment(activity, back);
    }
}
