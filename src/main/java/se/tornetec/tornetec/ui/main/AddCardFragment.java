/*
 * Lets the user enter a card number, CVV and expiry date, then either saves the card to the
 * account or places an order paid with it, depending on the arguments. newInstance stores the
 * order id, session id and quantity in the arguments bundle, and onCreate reads them back; a
 * quantity of zero selects the save-card mode. onViewCreated adapts the labels and visible
 * controls to that mode. onClick validates the three fields, shows a loading pulse and calls
 * AccountManager, whose callbacks dismiss the pulse and then either navigate onward or show the
 * error message as a toast.
 */
package se.tornetec.tornetec.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import se.tornetec.tornetec.MainActivity;
import se.tornetec.tornetec.NavigationActivity;
import se.tornetec.tornetec.R;
import se.tornetec.tornetec.data.AccountManager;
import se.tornetec.tornetec.data.CreditCard;
import se.tornetec.tornetec.data.OrderModel;
import se.tornetec.tornetec.service.Analytics;
import se.tornetec.tornetec.ui.NavigationFragment;
import se.tornetec.tornetec.ui.UIHelper;
import se.tornetec.tornetec.ui.dialog.PulseDialog;
import se.tornetec.tornetec.ui.widgets.Indicators;
import se.tornetec.tornetec.ui.widgets.TextField;

public class AddCardFragment extends NavigationFragment  implements View.OnClickListener {

    private static final String LOG_TAG = AddCardFragment.class.getSimpleName();

    /**
     * Bundle keys shared by newInstance and onCreate; a value is only read back if both use the
     * same key.
     */
    private static final String ARG_ORDERID = "orderId", ARG_SESSIONID = "sessionId", ARG_QUANTITY = "quantity";

    TextField cardNumberField, cvvField, expirationField;
    TextView termsButton, meansButton, acceptText;
    TextView addButton;
    CheckBox addCheckbox;

    String orderId;
    long sessionId;
    int quantity;
    /**
     * Set when an order request starts and cleared only in the failure callback, so after a
     * successful order further taps send nothing.
     */
    boolean purchaseDone;

    /**
     * A quantity of 0 builds the save-card screen; any other value builds the purchase screen for
     * this order and session.
     */
    public static AddCardFragment newInstance(String orderId, long sessionId, int quantity) {
        AddCardFragment fragment = new AddCardFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ORDERID, orderId);
        args.putLong(ARG_SESSIONID, sessionId);
        args.putInt(ARG_QUANTITY, quantity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults are set before the arguments are read. A fragment without arguments therefore
        // acts in save-card mode with session -1, and orderId stays null.
        sessionId = -1;
        quantity = 0;
        purchaseDone = false;

        if(getArguments() != null) {
            orderId = getArguments().getString(ARG_ORDERID, "");
            sessionId = getArguments().getLong(ARG_SESSIONID, -1);
            quantity = getArguments().getInt(ARG_QUANTITY, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_card_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cardNumberField = (TextField) view.findViewById(R.id.cardNumberField);
        cvvField = (TextField) view.findViewById(R.id.cvvField);
        expirationField = (TextField) view.findViewById(R.id.expirationField);
        addButton = (TextView) view.findViewById(R.id.addButton);
        addCheckbox = (CheckBox) view.findViewById(R.id.addCheckbox);
        acceptText = (TextView) view.findViewById(R.id.acceptText);
        termsButton = (TextView) view.findViewById(R.id.termsButton);
        meansButton = (TextView) view.findViewById(R.id.meansButton);

        // With quantity 0 only the card is saved, so the checkbox and the second link are hidden
        // and the button reads as save. Otherwise the purchase texts are shown, and the checkbox
        // state is later sent with the order.
        if(quantity == 0) {
            addCheckbox.setVisibility(View.GONE);
            meansButton.setVisibility(View.GONE);
            addButton.setText(R.string.button_save_card);
        } else {
            addCheckbox.setTypeface(UIHelper.getTypeface("Avenir-Medium.ttf", getActivity()));
            acceptText.setText(R.string.card_accept_buy);
            addButton.setText(R.string.button_confirm_purchase);
            meansButton.setOnClickListener(this);
        }
        addButton.setOnClickListener(this);
        termsButton.setOnClickListener(this);
    }

    @Override
    public void onNavigateToFragment(NavigationActivity activity, boolean back) {
        activity.setTitle(R.string.settings_add_card);
    }

    @Override
    public void onKeyboardVisibility(boolean show, int height) {

    }

    @Override
    public void onClick(View v) {
        final MainActivity activity = (MainActivity) getActivity();
        if(v == addButton) {
            // The single & runs all three validate calls even when the first fails, so every
            // invalid field is flagged in one tap; && would stop at the first failure.
            if (cardNumberField.validate() & cvvField.validate() & expirationField.validate()){
                CreditCard cc = new CreditCard();
                cc.number = cardNumberField.getText();
                cc.cvv = cvvField.getText();
                cc.expiry = expirationField.getText();
                // The pulse is shown before the mode branch, so every path below, including a
                // blocked repeat tap, has to dismiss it.
                final PulseDialog pulse = Indicators.showPulse(activity, R.string.dialog_loading);

                if(quantity != 0) {
                    if(!purchaseDone) { //block multiple taps on button
                        purchaseDone = true;

                        // Sends the card together with the order id, session id, quantity and
                        // checkbox state. On success the tickets menu option is selected and the
                        // ticket screen for the returned order id is pushed.
                        AccountManager.INSTANCE.placeOrder(new AccountManager.OrderListener(){
                            @Override
                            public void onSuccess(OrderModel order) {
                                pulse.dismiss();
                                Analytics.INSTANCE.track("Added card", "View", "Purchase flow");
                                activity.setCurrentOption(R.id.ticketsMenuOption);
                                activity.hideKeyboard();
                                activity.pushFragment(TicketFragment.newInstance(order.orderId, true));
                            }

                            @Override
                            public void onFailure(int code, String message) {
                                // Cleared so that the user can tap again and retry after a failed
                                // order.
                                purchaseDone = false;
                                pulse.dismiss();
                                Indicators.showToast(activity, message);
                            }
                        }, orderId, sessionId, quantity, cc, addCheckbox.isChecked());
                    } else {
                        // No second request is made, so nothing would dismiss this pulse.
                        pulse.dismiss();
                    }
                } else {
                    // Save-card path: on success the keyboard is hidden and this screen is popped,
                    // returning to the previous one.
                    AccountManager.INSTANCE.addCard(new AccountManager.SuccessListener() {
                        @Override
                        public void onSuccess() {
                            pulse.dismiss();
                            Analytics.INSTANCE.track("Added card", "View", "Settings");
                            activity.hideKeyboard();
                            activity.popFragment();
                        }

                        @Override
                         public void onFailure(int code, String message) {
                            pulse.dismiss();
                            Indicators.showToast(activity, message);
                         }
                    }, cc );

                }
            }
        } else if(v == termsButton) {
            // The analytics label records which flow opened the terms: purchase when quantity is
            // non-zero, settings otherwise.
            Analytics.INSTANCE.track("Viewed Terms & Conditions", "View", quantity != 0 ? "Add card in purchase flow" : "Add card in settings");
            activity.pushFragment(WebFragment.newInstance(R.string.help_terms, R.string.url_terms));
        }
    }
}
