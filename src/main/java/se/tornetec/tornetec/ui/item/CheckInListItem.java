/*
 * List row for a check-in session. The constructor inflates checkin_list_item into this layout and
 * caches its three text views. setSession stores the model and copies its event name, venue and
 * start into those views.
 */
package se.tornetec.tornetec.ui.item;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.tornetec.tornetec.R;
import se.tornetec.tornetec.data.CheckInSessionModel;

public class CheckInListItem extends LinearLayout {

    private static final String LOG_TAG = "CheckInListItem";

    // model
    CheckInSessionModel session;

    // views
    TextView nameView;
    TextView placeView;
    TextView timeView;

    public CheckInListItem(Context context) {
        super(context);
        View.inflate(context, R.layout.checkin_list_item, this);
        nameView = (TextView) findViewById(R.id.eventName);
        placeView = (TextView) findViewById(R.id.eventPlace);
        timeView = (TextView) findViewById(R.id.eventTime);
    }

    public void setSession(CheckInSessionModel session) {
        this.session = session;

        updateUI();
    }

    /**
     * Needs setSession to have supplied a non-null session. Each field is passed straight to
     * setText without formatting.
     */
    private void updateUI() {
        nameView.setText(session.event_name);
        placeView.setText(session.venue);
        timeView.setText(session.start);
    }

}
