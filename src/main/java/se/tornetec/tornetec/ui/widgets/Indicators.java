/*
 * Static helpers for a blocking progress dialog and for short toasts in a custom typeface.
 */
package se.tornetec.tornetec.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import se.tornetec.tornetec.ui.UIHelper;
import se.tornetec.tornetec.ui.dialog.PulseDialog;

public class Indicators {

    public static PulseDialog showPulse(Activity activity, int stringId) {

        PulseDialog pulseDialog = new PulseDialog();

        // Not cancelable, so it stays up until the caller dismisses the returned dialog.
        pulseDialog.setCancelable(false);

        pulseDialog.setMessage(activity.getString(stringId));

        pulseDialog.show(activity.getFragmentManager(), null);

        return pulseDialog;

    }

    public static void showToast(Context context, String text) {

        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);

        // Assumes the default toast view is a LinearLayout whose first child is the message
        // TextView.
        LinearLayout layout = (LinearLayout) toast.getView();
        TextView tv = (TextView) layout.getChildAt(0);
        tv.setTypeface(UIHelper.getTypeface("Avenir-Medium.ttf", context));

        toast.show();

    }

    public static void showToast(Context context, int textId) {

        showToast(context, context.getString(textId));


    }

}
