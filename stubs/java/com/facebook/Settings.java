/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): keeps the client token.
 */
package com.facebook;

public final class Settings {
    private static String clientToken;

    public static void setClientToken(String token) {
        clientToken = token;
    }
}
