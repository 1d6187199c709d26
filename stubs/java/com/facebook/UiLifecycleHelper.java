/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here). It tracks pending share
 * dialogs and reports their completion when the share's activity result comes back.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {
    private FacebookDialog.PendingCall pendingCall;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void trackPendingDialogCall(FacebookDialog.PendingCall call) {
        pendingCall = call;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback callback) {
        if (pendingCall != null && pendingCall.getRequestCode() == requestCode) {
            FacebookDialog.PendingCall call = pendingCall;
            pendingCall = null;
            if (resultCode == Activity.RESULT_OK) {
                callback.onComplete(call, new Bundle());
            } else {
                callback.onError(call, new Exception("Share cancelled"), new Bundle());
            }
        }
    }
}
