/*
 * Binds the preference's checked state to a Switch in the bound layout, and routes each user
 * toggle through the preference change listener before the new value is stored.
 */
package se.tornetec.tornetec.ui.preferences;

import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import se.tornetec.tornetec.R;

public class NiceSwitchPreference extends SwitchPreference {

    private final Listener listener = new Listener();

    public NiceSwitchPreference(Context context) {
        this(context, null);
    }

    public NiceSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        // The layout used for this preference must contain a Switch with this id, or the cast or
        // the calls below fail.
        Switch s = (Switch) view.findViewById(R.id.preferenceSwitch);

        s.setChecked(isChecked());
        s.setOnCheckedChangeListener(listener);

    }

    private class Listener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            // A rejected change flips the widget back; an accepted change is stored with
            // setChecked.
            if (!callChangeListener(checked)) {
                compoundButton.setChecked(!checked);
            } else {
                setChecked(checked);
            }

        }

    }

}
