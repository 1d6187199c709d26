/*
 * Stand-in for Google Maps (a renderer, not served here): a plain view that keeps its GoogleMap
 * and follows the lifecycle calls it gets.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap();
    private boolean created;
    private boolean resumed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        created = false;
    }

    public void onLowMemory() {
    }

    /**
     * Null until onCreate, as with the real map.
     */
    public GoogleMap getMap() {
        return created ? map : null;
    }
}
