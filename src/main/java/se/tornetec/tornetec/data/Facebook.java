/*
 * Drives a Facebook login and hands the result to AccountManager. connect stores a listener and
 * opens a session with read permissions; this object is the session's status callback, and on
 * OPENED it fetches the user's profile and passes it with the access token to
 * AccountManager.login. The listener is cleared after one reported outcome, so later session
 * changes are ignored. onActivityResult must be forwarded from the activity for the login screen's
 * result to reach the session.
 */
package se.tornetec.tornetec.data;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

public class Facebook implements Session.StatusCallback
{
	private static final String LOG_TAG = "Facebook";

	AccountManager.LoginListener loginListener;
	AccountManager manager;

	public Facebook(AccountManager manager)
	{
		this.manager = manager;

		Settings.setClientToken("YOUR_FACEBOOK_CLIENT_TOKEN");
	}

	@Override
	public void call(final Session session, SessionState state, Exception exception)
	{
		Log.v("Facebook callback", String.valueOf(state));

		// Callbacks with no pending listener, or with states other than OPENED and
		// CLOSED_LOGIN_FAILED, do nothing.
		if(loginListener != null)
		{
			if(state == SessionState.OPENED)
			{
				Request request = Request.newMeRequest(session, new Request.GraphUserCallback()
				{
					@Override
					public void onCompleted(GraphUser user, Response response)
					{
						if(user != null)
						{
							manager.login(loginListener, user, session.getAccessToken());
							loginListener = null;
						}
						else
						{
							Log.e(LOG_TAG, "facebook connection error: " + response.getError());
							loginListener.onLoginFailure(0, "Facebook error");
							loginListener = null;
						}
					}
				});
				request.executeAsync();
			}
			else if(state == SessionState.CLOSED_LOGIN_FAILED)
			{
				loginListener.onLoginFailure(0, "Facebook login cancelled");
				loginListener = null;
			}
		}
	}

	/**
	 * Reuses the active session or creates one on the application context, registering this
	 * callback on it.
	 */
	public Session getSession()
	{
		Session result = Session.getActiveSession();
		if(result == null)
		{
			Log.i(LOG_TAG, "creating facebook session");
			result = new Session(AccountManager.INSTANCE.applicationContext);
			result.addCallback(this);
			Session.setActiveSession(result);
		}

		return result;
	}

	public void connect(Activity activity, AccountManager.LoginListener listener)
	{
		List<String> permissionList = new ArrayList<String>();
		permissionList.add("email");
		permissionList.add("public_profile");
		permissionList.add("user_birthday");
		permissionList.add("user_relationship_details");
        permissionList.add("user_friends");

		Session session = getSession();
		loginListener = listener;

		// openForRead is used only on a session not yet opened or closed; otherwise
		// openActiveSession creates and opens a new active session.
		if(session.isOpened() || session.isClosed())
		{
			Session.openActiveSession(activity, true, permissionList, this);
		}
		else
		{
			Session.OpenRequest request = new Session.OpenRequest(activity);
			request.setPermissions(permissionList);
			request.setCallback(this);
			session.openForRead(request);
		}
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
	{
		Session session = Session.getActiveSession();
		if(session != null)
		{
			session.onActivityResult(activity, requestCode, resultCode, data);
		}
	}
}
