/*
 * Builds the settings screen from R.xml.settings and keeps the preferences in step with the
 * logged-in user's model and the server. onCreate binds language, city, notifications, card,
 * profile, password and logout preferences. It removes the admin category unless the "Checkin"
 * flag is set, and removes the password entry for Facebook users. Taps are handled in
 * onPreferenceTreeClick, which opens dialogs that send JSON bodies to AccountManager.updateUser,
 * removes the card or logs out. Value changes are handled in onPreferenceChange, which updates the
 * local model and sends the change to the server. updateCardPreferences sets the card entries from
 * whether the user has a card and runs on create, after card removal and on each navigation to
 * this fragment.
 */
package se.tornetec.tornetec.ui.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import se.tornetec.tornetec.LoginActivity;
import se.tornetec.tornetec.MainActivity;
import se.tornetec.tornetec.NavigationActivity;
import se.tornetec.tornetec.R;
import se.tornetec.tornetec.data.AccountManager;
import se.tornetec.tornetec.data.UserModel;
import se.tornetec.tornetec.service.Analytics;
import se.tornetec.tornetec.ui.widgets.DialogBuilder;
import se.tornetec.tornetec.ui.widgets.Indicators;
import se.tornetec.tornetec.ui.widgets.TextField;

public class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener, NavigationActivity.Listener {

    private static final String LOG_TAG = "SettingsFragment";

    /**
     * Shows "add card" or "change card" depending on whether the user has a card; see
     * updateCardPreferences.
     */
    Preference addCardPref;

    ListPreference langPref;

    ListPreference cityPref;

    SwitchPreference notificationsPref;

    Preference logoutPref;

    Preference removeCardPref;

    Preference userProfilePref;

    Preference passwordPref;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires a logged-in user; every preference below is seeded from this model.
        final UserModel user = AccountManager.INSTANCE.getLoggedInUser();

        ((NavigationActivity) getActivity()).updateTopFragment(this, false);
        // The preference lookups below depend on the keys defined in R.xml.settings.
        addPreferencesFromResource(R.xml.settings);

        langPref = (ListPreference) findPreference("language");
        langPref.setValue(user.language);
        langPref.setOnPreferenceChangeListener(this);

        cityPref = (ListPreference) findPreference("city");
        // The city list is always reset to its first entry and gets no change listener.
        cityPref.setValueIndex(0);

        notificationsPref = (SwitchPreference) findPreference("notifications");
        // Both the default and the checked state are set from the user model, so the switch shows
        // the server value and not one stored locally.
        notificationsPref.setDefaultValue(user.receiveNotifications);
        notificationsPref.setChecked(user.receiveNotifications);
        notificationsPref.setOnPreferenceChangeListener(this);

        addCardPref = findPreference("add_card");
        removeCardPref = findPreference("remove_card");

        userProfilePref = findPreference("user_profile");
        passwordPref = findPreference("change_password");
        logoutPref = findPreference("logout");

        PreferenceCategory adminCategory = (PreferenceCategory) findPreference("admin");
        SharedPreferences prefs = getActivity().getSharedPreferences("Checkin", Context.MODE_PRIVATE);
        // The admin category appears only after the "scanneron" code has been entered on the
        // rewards screen; a missing flag counts as false.
        if (!prefs.getBoolean("enabled", false)) {
            getPreferenceScreen().removePreference(adminCategory);
        }

        if (!TextUtils.isEmpty(user.firstName)) {
            // With a first name of Anna, the title becomes the logout label followed by " Anna";
            // an empty or null name keeps the default title.
            logoutPref.setTitle(getString(R.string.button_logout) + " " + user.firstName);
        }

        // Facebook accounts have no password to change here, so that entry is removed from the
        // personal settings category.
        if (user.isFacebook()) {
            PreferenceCategory category = (PreferenceCategory) findPreference("personal_settings");
            category.removePreference(passwordPref);
        }

        updateCardPreferences();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.settings_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.INSTANCE.track("Viewed Settings");


    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the same change listener on the screen itself, in addition to the per-preference
        // listeners from onCreate.
        getPreferenceScreen().setOnPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, final Preference preference) {
        if (preference == removeCardPref) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

            alert.setMessage(R.string.card_remove_confirmation);

            alert.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    Analytics.INSTANCE.track("Remove card");
                    // Removes the card and then refreshes the card entries straight away from the
                    // logged-in user.
                    AccountManager.INSTANCE.removeCard();
                    updateCardPreferences();
                }
            });

            alert.setNegativeButton(R.string.dialog_no, null);

            alert.show();
        } else if (preference == userProfilePref) {
            DialogBuilder alert = new DialogBuilder(getActivity());
            alert.setTitle(userProfilePref.getTitle());
            final UserModel user = AccountManager.INSTANCE.getLoggedInUser();

            // The dialog's content view provides the four text fields, which are pre-filled from
            // the current user model.
            View view = alert.setContentView(R.layout.profile_info_layout);
            final TextField nameField = (TextField) view.findViewById(R.id.nameField);
            final TextField surnameField = (TextField) view.findViewById(R.id.surnameField);
            final TextField emailField = (TextField) view.findViewById(R.id.emailField);
            final TextField phoneField = (TextField) view.findViewById(R.id.phoneField);

            nameField.setText(user.firstName);
            surnameField.setText(user.lastName);
            emailField.setText(user.email);
            phoneField.setText(user.phone);

            alert.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Sends all four fields, changed or not, under the keys "firstname",
                    // "lastname", "email" and "phone".
                    JsonObject body = new JsonObject();
                    body.addProperty("firstname", nameField.getText());
                    body.addProperty("lastname", surnameField.getText());
                    body.addProperty("email", emailField.getText());
                    body.addProperty("phone", phoneField.getText());

                    // The profile changes here once the server has saved it.
                    AccountManager.INSTANCE.updateUser(body, new AccountManager.SuccessListener() {
                        @Override
                        public void onSuccess() {
                            user.firstName = nameField.getText();
                            user.lastName = surnameField.getText();
                            user.email = emailField.getText();
                            user.phone = phoneField.getText();
                        }

                        @Override
                        public void onFailure(int statusCode, String errorMessage) {
                            // On failure the local model keeps its old values and the server's
                            // message is shown as a toast.
                            Indicators.showToast(nameField.getContext(), errorMessage);
                        }
                    });
                }
            });

            alert.setNegativeButton(R.string.dialog_cancel, null);

            alert.show();
        } else if (preference == passwordPref) {
            DialogBuilder alert = new DialogBuilder(getActivity());
            alert.setTitle(passwordPref.getTitle());

            View view = alert.setContentView(R.layout.change_password);
            final TextField currentField = (TextField) view.findViewById(R.id.currentField);
            final TextField newField = (TextField) view.findViewById(R.id.newField);
            final TextField confirmField = (TextField) view.findViewById(R.id.confirmField);

            alert.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // The server body nests the three password fields under "password", as in
                    // {"password": {"new": ..., "confirm": ..., "old": ...}}; nothing is checked
                    // on the client.
                    JsonObject password = new JsonObject();
                    password.addProperty("new", newField.getText());
                    password.addProperty("confirm", confirmField.getText());
                    password.addProperty("old", currentField.getText());
                    JsonObject body = new JsonObject();
                    body.add("password", password);
                    AccountManager.INSTANCE.updateUser(body, new AccountManager.SuccessListener() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFailure(int statusCode, String errorMessage) {
                            Indicators.showToast(currentField.getContext(), errorMessage);
                        }
                    });
                }
            });

            alert.setNegativeButton(R.string.dialog_cancel, null);

            alert.show();
        } else if (preference == logoutPref) {
            // Logs out, then opens LoginActivity and finishes this activity, so Back does not
            // return to the settings.
            AccountManager.INSTANCE.logout();
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            getActivity().startActivity(intent);
            getActivity().finish();
        }
        // Every branch falls through to the default handling, so taps on the other preferences,
        // such as add_card, behave as defined in the XML.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Returning true at the end lets each change be stored no matter which branch runs or
        // whether the server call later succeeds.
        if (preference == langPref) {
            UserModel model = AccountManager.INSTANCE.getLoggedInUser();
            String language = (String) newValue;
            // Selecting the current language again does nothing.
            if (!language.equals(model.language)) {
                JsonObject body = new JsonObject();
                body.addProperty("language", language);
                // The update is sent with no listener, and the local model is changed at once
                // without waiting for the server.
                AccountManager.INSTANCE.updateUser(body, null);
                model.language = language;
                MainActivity activity = (MainActivity) getActivity();
                Intent intent = new Intent(activity, MainActivity.class);
                // Restarts MainActivity with a settings URI so the app reopens on this screen in
                // the new language, with a fade instead of the default transition.
                intent.setData(Uri.parse("tornetec://settings/"));
                activity.startActivity(intent);
                activity.overridePendingTransition(android.R.anim.fade_in, 0);
                activity.finish();
                activity.overridePendingTransition(0, android.R.anim.fade_out);
            }
        } else if (preference == notificationsPref) {
            boolean value = (boolean) newValue;
            UserModel model = AccountManager.INSTANCE.getLoggedInUser();
            // The server is only called when the value actually changes, and the model is updated
            // before the request is sent.
            if (model.receiveNotifications != value) {
                model.receiveNotifications = value;
                JsonObject body = new JsonObject();
                body.addProperty("receiveNotifications", value);
                AccountManager.INSTANCE.updateUser(body, null);
            }
        }
        return true;
    }

    @Override
    public boolean onMenuOptionSelected(NavigationActivity activity, MenuItem item) {
        // Returning false leaves menu item handling to the activity.
        return false;
    }

    @Override
    public void onNavigateToFragment(NavigationActivity activity, boolean back) {
        activity.setTitle(R.string.menu_settings);
        // addCardPref is only set partway through onCreate, after updateTopFragment has been
        // called, so this check skips the card refresh if navigation is reported before the
        // preferences are looked up.
        if (addCardPref != null) {
            updateCardPreferences();
        }
    }

    @Override
    public void onKeyboardVisibility(boolean visible, int keyboardHeight) { }

    private void updateCardPreferences() {
        if (AccountManager.INSTANCE.getLoggedInUser().hasCard()) {
            addCardPref.setTitle(R.string.settings_change_card);
            removeCardPref.setEnabled(true);
            // When the last digits are 1234, the remove entry's summary shows "**** 1234"; without
            // digits the summary is cleared.
            if (AccountManager.INSTANCE.getLoggedInUser().creditCard.lastDigits != null) {
                removeCardPref.setSummary("**** " + AccountManager.INSTANCE.getLoggedInUser().creditCard.lastDigits);
            } else {
                removeCardPref.setSummary(null);
            }
        } else {
            addCardPref.setTitle(R.string.settings_add_card);
            // With no card, the remove entry is disabled and greyed out, and its summary is
            // cleared.
            removeCardPref.setShouldDisableView(true);
            removeCardPref.setEnabled(false);
            removeCardPref.setSummary(null);
        }
    }

}
