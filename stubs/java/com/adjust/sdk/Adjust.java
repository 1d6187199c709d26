/*
 * Stand-in for the Adjust SDK (ad attribution, not rebuilt here): revenue is written to the log.
 */
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    public static void trackRevenue(double amountInCents, String eventToken) {
        Log.i("Adjust", "revenue " + amountInCents + " for " + eventToken);
    }
}
