package se.tornetec.tornetec.service;

import android.util.Log;

import se.tornetec.tornetec.data.UserModel;

/**
 * Stand-in for the analytics service (Mixpanel), which is not rebuilt here: every call is written
 * to the log with its properties.
 */
public class Analytics {
    private static final String LOG_TAG = "Analytics";

    public static final Analytics INSTANCE = new Analytics();

    private Analytics() {
    }

    /**
     * keysAndValues alternate: key, value, key, value.
     */
    public void track(String event, String... keysAndValues) {
        StringBuilder properties = new StringBuilder();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            properties.append(' ').append(keysAndValues[i]).append('=').append(keysAndValues[i + 1]);
        }
        Log.i(LOG_TAG, "track " + event + properties);
    }

    public void increment(String property) {
        Log.i(LOG_TAG, "increment " + property);
    }

    public void trackCharge(double amount) {
        Log.i(LOG_TAG, "charge " + amount);
    }

    public void trackRedeem(double amount) {
        Log.i(LOG_TAG, "redeem " + amount);
    }

    public void identify(UserModel user, boolean isNew) {
        Log.i(LOG_TAG, "identify " + user.id + " new=" + isNew);
    }

    public void registerDevice(String deviceId) {
        Log.i(LOG_TAG, "device " + deviceId);
    }

    public void flush() {
        Log.i(LOG_TAG, "flush");
    }
}
