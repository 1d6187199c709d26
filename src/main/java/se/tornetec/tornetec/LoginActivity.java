/*
 * Launch screen that loops a background video, checks Google Play services, registers for push
 * when they are available, and tries to log in automatically. The login outcome arrives either
 * directly as the return value of autoLogin or later through the listener callbacks. Both routes
 * end in onLoggedIn, which hands the incoming intent's data URI to MainActivity and finishes, or
 * in onNoLogIn, which pushes the splash fragment. The Play services check runs again on every
 * resume and can end the activity.
 */
package se.tornetec.tornetec;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.VideoView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import se.tornetec.tornetec.data.AccountManager;
import se.tornetec.tornetec.ui.login.SplashFragment;

public class LoginActivity extends NavigationActivity implements MediaPlayer.OnCompletionListener {
	private static final String LOG_TAG = "LoginActivity";
	private View logo;
	private VideoView videoView;
	/**
	 * Request code passed to the Play services error dialog.
	 */
	private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	public LoginActivity () {
		Log.w(LOG_TAG, "constructing activity");
	}

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		Log.w(LOG_TAG, "intent " + this.getIntent().getData());

		// The action bar window feature must be requested before any content is set, so this comes
		// ahead of super.onCreate and setContentView; the bar is hidden right after.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().hide();
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login_activity);

		// Background video from the raw resources
		String path = "android.resource://" + getPackageName() + "/" + R.raw.intro_video;
		videoView = (VideoView) findViewById(R.id.video);
		videoView.setVideoURI(Uri.parse(path));
		// onCompletion restarts the player, so registering this activity here makes the background
		// video loop.
		videoView.setOnCompletionListener(this);

		// Push registration is attempted only when the check reports SUCCESS.
		if (checkPlayServices()) {
			TornetecApp.INSTANCE.registerForPush();
		}

		// AUTOLOGIN_TRYING leaves the outcome to the listener callbacks.
		switch (AccountManager.INSTANCE.autoLogin(new AccountManager.LoginListener() {
			@Override
			public String getViewName () {
				return "Flash screen";
			}

			@Override
			public void onLoginSuccess () {
				LoginActivity.this.onLoggedIn();
			}

			@Override
			public void onLoginFailure (int httpStatus, String errorMessage) {
				LoginActivity.this.onNoLogIn();
			}
		})) {
		// Already logged in
		case AccountManager.AUTOLOGIN_ALREADY:
			onLoggedIn();
			break;
		// No automatic login possible
		case AccountManager.AUTOLOGIN_NO_LOGIN:
			onNoLogIn();
			break;
		}

		logo = findViewById(R.id.logo);
	}

	public VideoView getVideoView () {
		return videoView;
	}

	@Override
	protected void onResume () {
		super.onResume();
		videoView.start();
		checkPlayServices();
	}

	@Override
	protected void onPause () {
		videoView.pause();
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu (Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onLoggedIn () {
		Intent intent = new Intent(LoginActivity.this, MainActivity.class);
		// Forwards the data URI this activity was started with, so MainActivity can open the
		// section it names; finish then drops the login screen from the back stack.
		intent.setData(this.getIntent().getData());
		startActivity(intent);
		finish();
	}

	public void onNoLogIn () {
		pushFragment(new SplashFragment());
	}

	private boolean checkPlayServices () {
		// Returns true only on SUCCESS. A recoverable error shows the Play services dialog, any
		// other error finishes the activity, and both cases return false; onResume ignores the
		// result.
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				Log.i(LOG_TAG, "This device is not supported.");
				finish();
			}
			return false;
		}
		return true;
	}

	public void animateLogoOut () {
	}

	@Override
	public void onCompletion (MediaPlayer mp) {
		// Restarting the same player from its completion callback repeats the video indefinitely.
		mp.start();
	}
}
