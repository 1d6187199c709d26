/*
 * Builds alert dialogs on a custom layout that holds a title bar, message text and a content
 * frame, in place of the builder's built-in title and message. The setters write into that layout
 * and record which parts were filled. show hides the unused parts, creates and shows the dialog,
 * then gives the positive and negative buttons a bold custom typeface. The unused parts are hidden
 * only in show, so a dialog made through create alone keeps all sections visible.
 */
package se.tornetec.tornetec.ui.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import se.tornetec.tornetec.R;
import se.tornetec.tornetec.ui.UIHelper;

public class DialogBuilder extends AlertDialog.Builder {

    private TextView titleView;
    private boolean hasTitle;
    private ListView listView;
    private View dialogView;
    private boolean hasMessage;
    private Context context;
    private boolean hasContent;

    public DialogBuilder(Context context) {
        super(context);

        this.context = context;

        dialogView = View.inflate(context, R.layout.base_dialog_layout, null);
        setView(dialogView);

        titleView = (TextView) dialogView.findViewById(R.id.titleText);
        listView = (ListView) dialogView.findViewById(R.id.listView);

        hasTitle = false;
        hasMessage = false;

    }

    @Override
    public DialogBuilder setTitle(CharSequence text) {
        titleView.setText(text);
        hasTitle = true;
        return this;
    }
    @Override
    public DialogBuilder setTitle(int resourceId) {
        titleView.setText(resourceId);
        hasTitle = true;
        return this;
    }

    @Override
    public @NonNull AlertDialog.Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        return super.setAdapter(adapter, listener);
    }

    @Override
    public DialogBuilder setMessage(int resourceId) {
        ((TextView)dialogView.findViewById(R.id.dialogMessage)).setText(resourceId);
        hasMessage = true;
        return this;
    }

    /**
     * Each call adds another child to the content frame; nothing added earlier is removed.
     */
    public DialogBuilder setContentView(View view) {

        ((FrameLayout)dialogView.findViewById(R.id.contentLayout)).addView(view);
        hasContent = true;

        return this;
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        dialogView.findViewById(R.id.contentLayout).setPadding(left, top, right, bottom);
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes from XML are not applied. The view
     * is returned so callers can find its children.
     */
    public View setContentView(int resourceId) {
        View view = View.inflate(context, resourceId, null);
        setContentView(view);
        return view;
    }

    @Override
    public AlertDialog show() {

        if (!hasTitle) {
            dialogView.findViewById(R.id.topLayout).setVisibility(View.GONE);
        }

        if (!hasMessage) {
            dialogView.findViewById(R.id.dialogMessage).setVisibility(View.GONE);
        }

        if (!hasContent) {
            dialogView.findViewById(R.id.contentLayout).setVisibility(View.GONE);
        }

        final AlertDialog dialog = create();

        // The buttons are styled in onShow because the dialog's views are only set up once it is
        // shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                dialog.getButton(AlertDialog.BUTTON_POSITIVE).
                    setTypeface(UIHelper.getTypeface("Avenir-Medium.ttf", context), Typeface.BOLD);

                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).
                    setTypeface(UIHelper.getTypeface("Avenir-Medium.ttf", context), Typeface.BOLD);

            }
        });

        dialog.show();

        return dialog;

    }
}
