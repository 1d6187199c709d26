package se.tornetec.tornetec.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import se.tornetec.tornetec.NavigationActivity;
import se.tornetec.tornetec.R;
import se.tornetec.tornetec.data.AccountManager;
import se.tornetec.tornetec.ui.NavigationFragment;
import se.tornetec.tornetec.ui.widgets.Indicators;
import se.tornetec.tornetec.ui.widgets.TextField;

/**
 * Sends a valid email to the server for a new password, confirms it and closes.
 */
public class ForgotPasswordFragment extends NavigationFragment implements View.OnClickListener {

	TextField emailField;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.forgot_password_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		emailField = (TextField) view.findViewById(R.id.emailField);
		view.findViewById(R.id.sendButton).setOnClickListener(this);
	}

	@Override
	public void onNavigateToFragment(NavigationActivity activity, boolean back) {
		activity.setTitle(R.string.login_forgot_title);
		super.onNavigateToFragment(activity, back);
	}

	@Override
	public void onClick(View view) {
		NavigationActivity activity = (NavigationActivity) getActivity();
		if (emailField.validate()) {
			AccountManager.INSTANCE.forgotPassword(emailField.getText());
			Indicators.showToast(activity, R.string.toast_sent_password);
			activity.hideKeyboard();
			activity.popFragment();
		}
	}
}
