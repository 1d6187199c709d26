/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here). A share dialog hands its
 * link to the apps that take shared text; the result comes back to the activity, where
 * UiLifecycleHelper reports it.
 */
package com.facebook.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FacebookDialog {
    private static final int SHARE_REQUEST_CODE = 0xface;

    private final Activity activity;
    private final Intent intent;

    public interface Callback {
        void onError(PendingCall pendingCall, Exception error, Bundle data);
        void onComplete(PendingCall pendingCall, Bundle data);
    }

    public static class PendingCall {
        private final int requestCode;

        PendingCall(int requestCode) {
            this.requestCode = requestCode;
        }

        public int getRequestCode() {
            return requestCode;
        }
    }

    public static class ShareDialogBuilder {
        private final Activity activity;
        private String name, link, description, picture, caption;

        public ShareDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public ShareDialogBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public ShareDialogBuilder setLink(String link) {
            this.link = link;
            return this;
        }

        public ShareDialogBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public ShareDialogBuilder setPicture(String picture) {
            this.picture = picture;
            return this;
        }

        public ShareDialogBuilder setCaption(String caption) {
            this.caption = caption;
            return this;
        }

        /**
         * Only name and link reach the intent; description, picture and caption are dropped.
         */
        public FacebookDialog build() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, name);
            intent.putExtra(Intent.EXTRA_TEXT, link);
            return new FacebookDialog(activity, intent);
        }
    }

    private FacebookDialog(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    /**
     * Opens the system chooser for shared text, where the SDK hands the share to the Facebook app.
     */
    public PendingCall present() {
        activity.startActivityForResult(Intent.createChooser(intent, "Facebook"), SHARE_REQUEST_CODE);
        return new PendingCall(SHARE_REQUEST_CODE);
    }
}
