/*
 * Stand-in for Google Play services (a device service, not served here): result codes.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
