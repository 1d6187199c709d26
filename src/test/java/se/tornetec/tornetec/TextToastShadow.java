package se.tornetec.tornetec;

import android.content.Context;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Host set-up: a device at target 22 gives Toast.makeText the text view that Indicators styles;
 * Robolectric's toast has none, so this one builds it as the platform does.
 */
@Implements(Toast.class)
public class TextToastShadow extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(ToastPresenter.getTextToastView(context, text));
        toast.setText(text);
        return toast;
    }
}
