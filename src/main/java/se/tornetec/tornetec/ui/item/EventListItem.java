/*
 * List row for one session of an event. The constructor inflates event_list_item and caches its
 * views. setEvent hands the event to the like button and the session to the status label, then
 * fills in the image, type, name, place, time and price. After each layout pass, the time row is
 * moved so it lines up with the place text.
 */
package se.tornetec.tornetec.ui.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.tornetec.tornetec.R;
import se.tornetec.tornetec.data.EventModel;
import se.tornetec.tornetec.ui.widgets.LikeButton;
import se.tornetec.tornetec.ui.widgets.NetImageView;
import se.tornetec.tornetec.ui.widgets.NiceTextView;

public class EventListItem extends LinearLayout {

    private static final String LOG_TAG = "EventListItem";

    // model
    EventModel event;
    EventModel.Session session;

    // views
    NetImageView imageView;
    TextView typeView;
    TextView nameView;
    NiceTextView placeView;

    View timeIcon;
    TextView timeView;
    TextView priceView;

    LikeButton likeButton;
    NiceTextView statusView;

    public EventListItem(Context context) {
        super(context);
        View.inflate(context, R.layout.event_list_item, this);
        imageView = (NetImageView) findViewById(R.id.eventImage);
        typeView = (TextView) findViewById(R.id.eventType);
        nameView = (TextView) findViewById(R.id.eventName);
        placeView = (NiceTextView) findViewById(R.id.eventPlace);

        timeIcon = findViewById(R.id.timeIcon);
        timeView = (TextView) findViewById(R.id.eventTime);
        priceView = (TextView) findViewById(R.id.eventPrice);

        likeButton = (LikeButton) findViewById(R.id.likeButton);
        statusView = (NiceTextView) findViewById(R.id.statusLabel);

        imageView.setWantsPlaceholder(true);
        imageView.setFadesIn(true);
    }

    public NetImageView getImageView() {
        return imageView;
    }

    public void setEvent(EventModel event, EventModel.Session session) {
        this.event = event;
        this.session = session;

        likeButton.setEvent(event);
        statusView.setStatusLabelForSession(session);

        updateUI();
    }

    private void updateUI() {
        imageView.setImageFor(event);

        // Only the first event type is shown, so eventTypes must hold at least one entry.
        typeView.setText(event.eventTypes.get(0).name);
        nameView.setText(event.eventName);
        placeView.setText(event.venue.name);
        // The time and price strings come from the session, formatted with this view's context.
        timeView.setText(session.getTimeString(getContext()));
        priceView.setText(session.getPriceString(getContext()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // shift the time row left to line up with the end of the place text
        float diff = placeView.getWidth() - placeView.getLayout().getLineWidth(0);
        timeIcon.setTranslationX(-diff);
        timeView.setTranslationX(-diff);
    }

    public Bitmap getEventBitmap() {
        return imageView.getCurrentBitmap();
    }
}
