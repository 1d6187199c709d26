/*
 * Stand-in for Google Maps (a renderer, not served here): the map's control settings.
 */
package com.google.android.gms.maps;

/**
 * Setters here only record flags, while in Google Maps they change the controls on the displayed
 * map.
 */
public final class UiSettings {
    boolean myLocationButtonEnabled = true;
    boolean zoomControlsEnabled = true;
    boolean gesturesEnabled = true;
    boolean compassEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        gesturesEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
