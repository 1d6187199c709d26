/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here). Opening a session opens it
 * at once with a local token, without a login screen, and reports OPENED to its callbacks.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Session {
    /**
     * The token that the Facebook stand-in hands out; the backend replacement takes it as the
     * stand-in user's identity.
     */
    static final String LOCAL_TOKEN = "local-facebook-token-" + Request.STAND_IN_USER_ID;

    private static Session activeSession;

    private final List<StatusCallback> callbacks = new ArrayList<>();
    private SessionState state = SessionState.CREATED;
    private String accessToken;

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class OpenRequest {
        private List<String> permissions = new ArrayList<>();
        private StatusCallback callback;

        public OpenRequest(Activity activity) {
        }

        public OpenRequest setPermissions(List<String> permissions) {
            this.permissions = permissions;
            return this;
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }
    }

    public Session(Context context) {
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    /**
     * Unlike the SDK, this ignores allowLoginUI and the permissions and always returns an opened
     * session; the SDK returns null when login UI is not allowed and no cached token exists.
     */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, List<String> permissions, StatusCallback callback) {
        Session session = new Session(activity);
        setActiveSession(session);
        session.openForRead(new OpenRequest(activity).setPermissions(permissions).setCallback(callback));
        return session;
    }

    public void addCallback(StatusCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * Opens synchronously with LOCAL_TOKEN, so the callbacks hear OPENING and then OPENED before
     * this returns; the SDK shows a login screen and opens later.
     */
    public void openForRead(OpenRequest request) {
        if (request.callback != null) {
            addCallback(request.callback);
        }
        setState(SessionState.OPENING);
        accessToken = LOCAL_TOKEN;
        setState(SessionState.OPENED);
    }

    private void setState(SessionState newState) {
        state = newState;
        for (StatusCallback callback : new ArrayList<>(callbacks)) {
            callback.call(this, state, null);
        }
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public boolean isClosed() {
        return state.isClosed();
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Always false here, while the SDK returns true when it handles its login result.
     */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }
}
