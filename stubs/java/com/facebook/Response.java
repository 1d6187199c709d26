/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): a request's answer.
 */
package com.facebook;

public class Response {
    private final String error;

    Response(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
