package se.tornetec.tornetec.ui;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class UIHelper {
    private static final Map<String, Typeface> typefaces = new HashMap<>();

    /**
     * Loads assets/fonts/file once and keeps it.
     */
    public static Typeface getTypeface(String file, Context context) {
        Typeface typeface = typefaces.get(file);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + file);
            typefaces.put(file, typeface);
        }
        return typeface;
    }
}
