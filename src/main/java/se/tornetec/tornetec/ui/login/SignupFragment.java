/*
 * Collects a new user's name, surname, birthday, gender, email and password and creates the
 * account. A sign-up tap chains three AccountManager calls: signup with email and password, then
 * login with the same credentials, then updateUser with the remaining profile values once logged
 * in. One pulse dialog spans the sign-up and login steps and is dismissed when login succeeds or
 * either step fails, with failures shown as a toast. The terms and policy buttons open a
 * WebFragment, and the Facebook button logs in the same way as on the email login screen.
 */
package se.tornetec.tornetec.ui.login;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import se.tornetec.tornetec.NavigationActivity;
import se.tornetec.tornetec.R;
import se.tornetec.tornetec.data.AccountManager;
import se.tornetec.tornetec.ui.NavigationFragment;
import se.tornetec.tornetec.ui.dialog.PulseDialog;
import se.tornetec.tornetec.ui.main.WebFragment;
import se.tornetec.tornetec.ui.widgets.Indicators;
import se.tornetec.tornetec.ui.widgets.TextField;

public class SignupFragment extends NavigationFragment implements View.OnClickListener {
	private static final String LOG_TAG = "SignupFragment";
	
	TextField nameField;
	TextField surnameField;
	TextField birthdayField;
	TextField genderField;
	TextField emailField;
	TextField passwordField;
	
	TextView signupButton;
	TextView termsButton;
	TextView policyButton;
	TextView facebookButton;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    return inflater.inflate(R.layout.signup_fragment, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		nameField = (TextField) view.findViewById(R.id.nameField);
		surnameField = (TextField) view.findViewById(R.id.surnameField);
		birthdayField = (TextField) view.findViewById(R.id.birthdayField);
		genderField = (TextField) view.findViewById(R.id.genderField);
		emailField = (TextField) view.findViewById(R.id.emailField);
		passwordField = (TextField) view.findViewById(R.id.passwordField);
		
		signupButton = (TextView) view.findViewById(R.id.signupButton);
		termsButton = (TextView) view.findViewById(R.id.termsButton);
		policyButton = (TextView) view.findViewById(R.id.policyButton);
		facebookButton = (TextView) view.findViewById(R.id.facebookButton);

		// All four buttons share this fragment as their click listener, and onClick tells them
		// apart by reference.
		facebookButton.setOnClickListener(this);
		signupButton.setOnClickListener(this);
		termsButton.setOnClickListener(this);
		policyButton.setOnClickListener(this);
	}
	
	@Override
	public void onNavigateToFragment(NavigationActivity activity, boolean back) {
	}
	
 	@Override
	public void onKeyboardVisibility(boolean visible, int height) {
	}
 	
	@Override
	public void onClick(View view) {
		final NavigationActivity activity = (NavigationActivity)getActivity();
		if (view == signupButton) {
			// The non-short-circuit & makes all six validate() calls run even after one fails; the
			// account is created only when every one returns true.
			if (emailField.validate() & passwordField.validate()
					& nameField.validate() & surnameField.validate()
					& genderField.validate() & birthdayField.validate()) {
				// Values are copied into finals before any network call, so the nested callbacks
				// use the text as it was at the tap rather than whatever the fields hold later.
				final String email = emailField.getText();
				final String password = passwordField.getText();
				final String name = nameField.getText();
				final String surname = surnameField.getText();
				// Any text that does not equal the localized male label maps to "female"; only an
				// exact match with that label gives "male".
				final String gender = (genderField.getText().equals(getString(R.string.field_gender_male)) ? "male" : "female");
				final String date = birthdayField.getText();
				// This dialog stays up across sign-up and the login that follows, because it is
				// dismissed only inside the login callbacks or on sign-up failure.
				final PulseDialog pulse = Indicators.showPulse(activity, R.string.dialog_logging_in);
				AccountManager.INSTANCE.signup(
						new AccountManager.SuccessListener() {
							@Override
							public void onSuccess() {
								// Sign-up success alone does not log the user in here, so login is
								// called with the same email and password captured above.
								AccountManager.INSTANCE.login(
										new AccountManager.LoginListener() {
											@Override
											public String getViewName() {
												return "Flash screen";
											}
											@Override
											public void onLoginSuccess() {
												pulse.dismiss();
												activity.onLoggedIn();
												Log.w(LOG_TAG, "signup success");
												// Profile fields are sent only after login succeeds
												// and after onLoggedIn has run, under the keys
												// firstname, lastname, gender and dateOfBirth, with
												// the birthday passed as typed.
												JsonObject user = new JsonObject();
												user.addProperty("firstname", name);
												user.addProperty("lastname", surname);
												user.addProperty("gender", gender);
												user.addProperty("dateOfBirth", date);
												// No listener is passed, so this screen takes no
												// action on the update's outcome.
												AccountManager.INSTANCE.updateUser(user, null);
											}
											@Override
											public void onLoginFailure(int code, String error) {
												pulse.dismiss();
												Indicators.showToast(activity, error);
											}
										},
										email,
										password);
							}
							@Override
							public void onFailure(int code, String error) {
								// On sign-up failure login is never attempted; the dialog is
								// closed and the error text shown.
								pulse.dismiss();
								Indicators.showToast(activity, error);
							}
						},
						email,
						password);
			}
		} else if (view == termsButton) {
			// Both web pages are pushed with two string resource ids, a help string and a URL
			// string.
			activity.pushFragment(WebFragment.newInstance(R.string.help_terms, R.string.url_terms));
		} else if (view == policyButton) {
			activity.pushFragment(WebFragment.newInstance(R.string.help_privacy, R.string.url_policy));
		} else if (view == facebookButton) {
			final PulseDialog pulse = Indicators.showPulse(activity, R.string.dialog_logging_in);
			// Facebook sign-up skips all field validation and uses the same dialog and callback
			// handling as the email login screen.
			AccountManager.INSTANCE.loginFacebook(
					new AccountManager.LoginListener() {
						@Override
						public String getViewName() {
							return "Flash screen";
						}
						@Override
						public void onLoginSuccess() {
							pulse.dismiss();
							activity.onLoggedIn();
						}
						@Override
						public void onLoginFailure(int code, String error) {
							pulse.dismiss();
							Indicators.showToast(activity, error);
						}
					},
					activity);
			}
	}
}
