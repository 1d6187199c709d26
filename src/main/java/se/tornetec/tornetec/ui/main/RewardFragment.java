/*
 * Shows the user's share code and credit balance and lets the user share the code or redeem a
 * voucher. onViewCreated fills in the code and the balance from the logged-in user and shows a
 * tooltip dialog on the first visit only. The share button fetches a share link and passes it to
 * ShareHelper, with a flag that blocks a second request while one is running. The redeem dialog
 * either sends the entered code to AccountManager.redeemVoucher, or, for the two words "scanneron"
 * and "scanneroff", toggles the "enabled" flag in the "Checkin" preferences, which
 * SettingsFragment reads to decide whether to show its admin category.
 */
package se.tornetec.tornetec.ui.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import se.tornetec.tornetec.MainActivity;
import se.tornetec.tornetec.NavigationActivity;
import se.tornetec.tornetec.R;
import se.tornetec.tornetec.data.AccountManager;
import se.tornetec.tornetec.data.EventManager;
import se.tornetec.tornetec.data.ModelListener;
import se.tornetec.tornetec.data.ShareLink;
import se.tornetec.tornetec.service.Analytics;
import se.tornetec.tornetec.ui.NavigationFragment;
import se.tornetec.tornetec.ui.ShareHelper;
import se.tornetec.tornetec.ui.UIHelper;
import se.tornetec.tornetec.ui.dialog.PulseDialog;
import se.tornetec.tornetec.ui.dialog.TooltipDialog;
import se.tornetec.tornetec.ui.widgets.DialogBuilder;
import se.tornetec.tornetec.ui.widgets.Indicators;

public class RewardFragment extends NavigationFragment implements View.OnClickListener {

    private static final String LOG_TAG = "RewardFragment";

    TextView codeView;

    TextView shareButton;

    TextView creditView;

    TextView redeemButton;

    /**
     * True while a share-link request is running; both callbacks reset it, so only one request can
     * be in flight from this fragment.
     */
    boolean showingShare = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.reward_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        codeView = (TextView) view.findViewById(R.id.shareCode);
        shareButton = (TextView) view.findViewById(R.id.shareButton);
        creditView = (TextView) view.findViewById(R.id.credit);
        redeemButton = (TextView) view.findViewById(R.id.redeemButton);
        // getLoggedInUser() must return a user here, so this screen is only valid while the user
        // is logged in.
        codeView.setText(AccountManager.INSTANCE.getLoggedInUser().shareCode);
        updateBalance();
        shareButton.setOnClickListener(this);
        redeemButton.setOnClickListener(this);
        Analytics.INSTANCE.track("Viewed Rewards");
        // The "reward_tooltip" flag in the "Tooltips" preferences records that the tooltip was
        // shown, so it appears only on the first visit.
        SharedPreferences prefs = getActivity().getSharedPreferences("Tooltips", Context.MODE_PRIVATE);
        if (!prefs.getBoolean("reward_tooltip", false)) {
            TooltipDialog dialog = TooltipDialog.newInstance(R.layout.rewards_tooltip_dialog);
            dialog.show(getActivity().getFragmentManager(), null);
            SharedPreferences.Editor e = prefs.edit();
            e.putBoolean("reward_tooltip", true);
            // commit writes the flag synchronously, so it is stored before the view finishes
            // setting up.
            e.commit();
        }
    }

    @Override
    public void onNavigateToFragment(NavigationActivity activity, boolean back) {
        activity.setTitle(R.string.menu_rewards);
        super.onNavigateToFragment(activity, back);
    }

    @Override
    public void onClick(View v) {
        final MainActivity activity = (MainActivity) getActivity();
        if (v == shareButton) {
            // A second tap while a request is running is ignored.
            if (!showingShare) {
                showingShare = true;
                AccountManager.INSTANCE.getShareCode("code", AccountManager.INSTANCE.getLoggedInUser().id, new ModelListener<ShareLink>() {
                    @Override
                    public void onSuccess(ShareLink model) {
                    // Fills the share text template with the user's share code and the link
                    // returned by the server; the Facebook text gets only the code.
                    String text = String.format(getString(R.string.reward_share_text), AccountManager.INSTANCE.getLoggedInUser().shareCode, model.link);
                    String facebook = String.format(getString(R.string.reward_share_text_facebook), AccountManager.INSTANCE.getLoggedInUser().shareCode);
                    ShareHelper.share(activity, null, text, "tornetec", model.link, facebook, "https://static.example/logo/logo_850.jpg", null, new ShareHelper.SharedCallback() {
                        @Override
                        public void onShared(String medium) {
                            // Records which medium the user shared through, as reported by
                            // ShareHelper.
                            Analytics.INSTANCE.track("Share Code", "Medium", medium);
                        }
                    });
                    // Cleared after handing off to ShareHelper, so the button works again once the
                    // share sheet is up.
                    showingShare = false;
                    }

                    @Override
                    public void onFailure(int statusCode, String message) {
                        // On failure the flag is reset with no message, so the user can tap again.
                        showingShare = false;
                    }
                });
            }
        } else if (v == redeemButton) {
            DialogBuilder alert = new DialogBuilder(activity);
            alert.setTitle(R.string.dialog_redeem_title);

            final EditText input = new EditText(getActivity());
            input.setTextSize(16);
            input.setTypeface(UIHelper.getTypeface("Avenir-Medium.ttf", getActivity()), Typeface.BOLD);
            alert.setContentView(input);

            alert.setPositiveButton(R.string.dialog_redeem, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    String value = input.getText().toString();
                    // These two exact strings toggle the local check-in flag instead of being sent
                    // as a voucher code; any other text, including an empty one, goes to
                    // redeemVoucher.
                    if (value.equals("scanneron") || value.equals("scanneroff")) {
                        SharedPreferences prefs = getActivity().getSharedPreferences("Checkin", Context.MODE_PRIVATE);
                        boolean enabled = value.equals("scanneron");
                        // Writes only when the requested state differs from the stored one, where
                        // a missing key counts as false; otherwise it just logs a warning.
                        if (enabled == prefs.getBoolean("enabled", false)) {
                            Log.w(LOG_TAG, "already enabled/disabled");
                        } else {
                            SharedPreferences.Editor e = prefs.edit();
                            e.putBoolean("enabled", enabled);
                            // apply writes asynchronously, so SettingsFragment sees the new flag
                            // the next time it is created.
                            e.apply();
                        }
                    } else {
                        final PulseDialog pulse = Indicators.showPulse(activity, R.string.dialog_loading);
                        AccountManager.INSTANCE.redeemVoucher(new AccountManager.SuccessListener() {
                            @Override
                            public void onSuccess() {
                                Analytics.INSTANCE.track("Redeem Code", "Result", "Success");
                                pulse.dismiss();
                                // Rereads the balance from the logged-in user so the credit label
                                // reflects the redeemed voucher.
                                updateBalance();
                                Indicators.showToast(activity, getString(R.string.reward_redeem_success));
                                // Events are reloaded after success and after failure alike.
                                EventManager.INSTANCE.reloadEvents();
                            }


                            @Override
                            public void onFailure(int statusCode, String message) {
                                // A null message is sent to analytics as an empty string.
                                Analytics.INSTANCE.track("Redeem Code", "Result", "Failure", "Message", message != null ? message : "");
                                pulse.dismiss();
                                Indicators.showToast(activity, message);
                                EventManager.INSTANCE.reloadEvents();
                            }
                        }, value);
                    }
                }
            });

            alert.setNegativeButton(R.string.dialog_close, null);
            alert.show();
        }
    }

    /**
     * Formats the logged-in user's balance with a " kr" suffix; a balance of 150 shows as "150
     * kr".
     */
    private void updateBalance() {
        creditView.setText(AccountManager.INSTANCE.getLoggedInUser().balance + " kr");

    }
}
