/*
 * Shows the email and password sign-in screen and turns button taps into account actions. After
 * inflation, onViewCreated looks up the two text fields and three buttons and sends every click to
 * onClick, which tells them apart by reference. Login and Facebook taps show a pulse dialog and
 * call the shared AccountManager, whose listener dismisses that dialog on either outcome and then
 * tells the hosting NavigationActivity about the login or shows the error as a toast. The
 * forgot-password tap pushes a ForgotPasswordFragment onto the activity.
 */
package se.tornetec.tornetec.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import se.tornetec.tornetec.NavigationActivity;
import se.tornetec.tornetec.R;
import se.tornetec.tornetec.data.AccountManager;
import se.tornetec.tornetec.ui.NavigationFragment;
import se.tornetec.tornetec.ui.dialog.PulseDialog;
import se.tornetec.tornetec.ui.widgets.Indicators;
import se.tornetec.tornetec.ui.widgets.TextField;

public class EmailLoginFragment extends NavigationFragment implements View.OnClickListener {
	private static final String LOG_TAG = "EmailLoginFragment";
	
	TextField emailField;
	TextField passwordField;
	
	TextView loginButton;
	TextView forgotButton;
	TextView facebookButton;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    return inflater.inflate(R.layout.email_login_fragment, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		emailField = (TextField) view.findViewById(R.id.emailField);
		passwordField = (TextField) view.findViewById(R.id.passwordField);
		loginButton = (TextView) view.findViewById(R.id.loginButton);
		forgotButton = (TextView) view.findViewById(R.id.forgotButton);
		facebookButton = (TextView) view.findViewById(R.id.facebookButton);
		// Registering this fragment as the listener for all three buttons is what lets onClick
		// pick an action by comparing the clicked view with these fields.
		facebookButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		forgotButton.setOnClickListener(this);
	}
	
	@Override
	public void onNavigateToFragment(NavigationActivity activity, boolean back) {
	}
	
	@Override
	public void onKeyboardVisibility(boolean visible, int height) {
	}
	
	@Override
	public void onClick(View view) {
		// The cast assumes the host is a NavigationActivity; the reference is final so the
		// listener callbacks below can still use it after onClick has returned.
		final NavigationActivity activity = (NavigationActivity)getActivity();
		if (view == loginButton) {
			// The single & evaluates both validate() calls even when the first fails, so neither
			// field is skipped; login starts only when both return true.
			if (emailField.validate() & passwordField.validate()) {
				final PulseDialog pulse = Indicators.showPulse(activity, R.string.dialog_logging_in);
				AccountManager.INSTANCE.login(
						new AccountManager.LoginListener() {
							@Override
							public String getViewName() {
								return "Flash screen";
							}
							@Override
							public void onLoginSuccess() {
								// Both callbacks dismiss the pulse shown above before doing
								// anything else, so success and failure each close it.
								pulse.dismiss();
								activity.onLoggedIn();
							}
							@Override
							public void onLoginFailure(int code, String error) {
								pulse.dismiss();
								Indicators.showToast(activity, error);
							}
						},
						emailField.getText(),
						passwordField.getText());
			}
		} else if (view == forgotButton) {
			activity.pushFragment(new ForgotPasswordFragment());
		} else if (view == facebookButton) {
			final PulseDialog pulse = Indicators.showPulse(activity, R.string.dialog_logging_in);
			// Facebook login reads no field input, so no validation runs; the activity is passed
			// along with the listener.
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
