/*
 * Shows a titleless dialog with an animated pulse widget above an optional message. The layout is
 * inflated in onCreateView, and its two views are looked up in onViewCreated. The pulse animates
 * only between onStart and onStop. setMessage can be called at any time: the text is kept in a
 * field and copied into the text view once that view exists.
 */
package se.tornetec.tornetec.ui.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import se.tornetec.tornetec.R;
import se.tornetec.tornetec.ui.widgets.GreenPulse;
import se.tornetec.tornetec.ui.widgets.NiceTextView;

public class PulseDialog extends DialogFragment {

    private static final String LOG_TAG = "PulseDialog";
    private GreenPulse pulse;
    private CharSequence message;
    private NiceTextView messageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pulse_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pulse = (GreenPulse) view.findViewById(R.id.greenPulse);
        messageView = (NiceTextView) view.findViewById(R.id.messageText);
        // Applies a message that setMessage stored before the view was created.
        if (message != null) {
            messageView.setText(message);
        }
    }

    @Override
    public void onStart() {
        // This relies on onViewCreated having already set pulse, which the fragment lifecycle runs
        // before onStart.
        pulse.setAnimating(true);
        super.onStart();
    }

    @Override
    public void onStop() {
        pulse.setAnimating(false);
        super.onStop();
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

}
