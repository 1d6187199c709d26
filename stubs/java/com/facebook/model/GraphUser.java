/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): the user a me request
 * answers.
 */
package com.facebook.model;

public interface GraphUser {
    String getId();
    String getFirstName();
    String getLastName();
}
