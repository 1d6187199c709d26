package se.tornetec.tornetec.ui.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import se.tornetec.tornetec.R;

/**
 * Shows a tooltip layout over the screen; a tap anywhere closes it.
 */
public class TooltipDialog extends DialogFragment implements View.OnClickListener {
    private static final String ARG_LAYOUT = "layout";

    public static TooltipDialog newInstance(int layoutRes) {
        TooltipDialog dialog = new TooltipDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT, layoutRes);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.TooltipDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getArguments().getInt(ARG_LAYOUT), container, false);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
