/*
 * Shows and toggles the liked state of one EventModel as an image button that is its own click
 * listener. setEvent must run before the first click, and updateDrawables picks the on or off icon
 * from event.isLiked(). A click from a logged-out user only opens a login prompt. A logged-in
 * click records analytics, asks EventManager to flip the like, then shows a toast and refreshes
 * the icon.
 */
package se.tornetec.tornetec.ui.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import se.tornetec.tornetec.LoginActivity;
import se.tornetec.tornetec.MainActivity;
import se.tornetec.tornetec.R;
import se.tornetec.tornetec.data.AccountManager;
import se.tornetec.tornetec.data.Day;
import se.tornetec.tornetec.data.EventManager;
import se.tornetec.tornetec.data.EventModel;
import se.tornetec.tornetec.service.Analytics;

public class LikeButton extends ImageView implements View.OnClickListener {
    private EventModel event;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Starts in the off state until setEvent supplies an event.
        setImageDrawable(getResources().getDrawable(R.drawable.like_off_icon));

        setOnClickListener(this);
    }


    public void setEvent(EventModel aEvent) {
        event = aEvent;
        updateDrawables();
    }

    @Override
    public void onClick(View view) {
        // Assumes the widget is inflated with a MainActivity as its context; any other context
        // throws ClassCastException here.
        final MainActivity activity = (MainActivity) getContext();
        if (AccountManager.INSTANCE.getLoggedInUser() == null) {
            DialogBuilder alert = new DialogBuilder(activity);
            alert.setMessage(R.string.dialog_like_message);
            alert.setPositiveButton(R.string.dialog_login, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    // The host activity is finished once the login screen is started, so it does
                    // not stay on the back stack.
                    activity.finish();
                }
            });
            alert.setNegativeButton(R.string.dialog_cancel, null);
            alert.show();
        } else {
            // Only the first session and the first event type are used, so both lists must be
            // non-empty. A session on Day.today() is tagged Today and one on Day.tomorrow() is
            // tagged Tomorrow. Any other day, past days included, is tagged Later.
            EventModel.Session session = event.sessions.get(0);

            String activeTab;
            if (session.getDay().equals(Day.today())) {
                activeTab = "Today";
            } else if (session.getDay().equals(Day.tomorrow())) {
                activeTab = "Tomorrow";
            } else {
                activeTab = "Later";
            }

            Analytics.INSTANCE.track(
                    "Like Event",
                    "Active Tab", activeTab,
                    "EventName", event.getTrackingName(),
                    "EventId", event.id + "",
                    "EventType", event.eventTypes.get(0).name);

            Analytics.INSTANCE.increment("Liked " + event.getTrackingType());

            // The toast and icon below read isLiked() after this call, so they show whatever state
            // the event holds once likeEvent returns.
            EventManager.INSTANCE.likeEvent(event.id, !event.isLiked());
            Indicators.showToast(getContext(), event.isLiked() ? R.string.event_like_toast : R.string.event_unlike_toast);
            updateDrawables();
        }
    }


    private void updateDrawables() {
        if (event.isLiked()) {
            setImageDrawable(getContext().getResources().getDrawable(R.drawable.like_on_icon));
        } else {
            setImageDrawable(getContext().getResources().getDrawable(R.drawable.like_off_icon));
        }

    }
}
