package se.tornetec.tornetec;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import se.tornetec.tornetec.data.AccountManager;

/**
 * Application object. INSTANCE is set before any activity runs, since API, AccountManager and
 * InterestImageManager read it when they load.
 */
public class TornetecApp extends Application {
    private static final String LOG_TAG = "TornetecApp";
    private static final String PUSH_SENDER_ID = "YOUR_GCM_SENDER_ID";
    private static final String PREFS_PUSH = "Push";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    public static TornetecApp INSTANCE;

    @Override
    public void onCreate() {
        INSTANCE = this;
        super.onCreate();
    }

    /**
     * Asks the push service for a registration id off the main thread, unless one is kept already.
     * A new id is stored and handed to AccountManager on the main thread.
     */
    public void registerForPush() {
        if (getPushRegistrationId() != null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String id = GoogleCloudMessaging.getInstance(TornetecApp.this).register(PUSH_SENDER_ID);
                    getSharedPreferences(PREFS_PUSH, Context.MODE_PRIVATE).edit().putString(KEY_REGISTRATION_ID, id).commit();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            AccountManager.INSTANCE.registerDevice(id);
                        }
                    });
                } catch (IOException e) {
                    Log.e(LOG_TAG, "push registration failed", e);
                }
            }
        }).start();
    }

    public String getPushRegistrationId() {
        SharedPreferences prefs = getSharedPreferences(PREFS_PUSH, Context.MODE_PRIVATE);
        return prefs.getString(KEY_REGISTRATION_ID, null);
    }
}
