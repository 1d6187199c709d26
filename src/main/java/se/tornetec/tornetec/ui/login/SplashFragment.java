/*
 * Runs the first login screen: a four-page ViewPager kept in step with the LoginActivity's
 * background video, two buttons leading to email login or sign-up, and a panel describing the link
 * the app was opened with. After onViewCreated binds the views, a task delayed by 500 ms animates
 * the logo out and fades the pager and buttons in. A polling task reads the video position every
 * 100 ms and moves the pager, until the user drags it. If the activity's intent carries a data
 * URI, showIntent chooses the panel by the URI host, loading an event first in the event and order
 * cases.
 */
package se.tornetec.tornetec.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.List;

import se.tornetec.tornetec.LoginActivity;
import se.tornetec.tornetec.NavigationActivity;
import se.tornetec.tornetec.R;
import se.tornetec.tornetec.data.EventManager;
import se.tornetec.tornetec.data.EventModel;
import se.tornetec.tornetec.data.ModelListener;
import se.tornetec.tornetec.ui.NavigationFragment;
import se.tornetec.tornetec.ui.adapters.SplashPageAdapter;
import se.tornetec.tornetec.ui.widgets.NetImageView;
import se.tornetec.tornetec.ui.widgets.PagerIndicatorView;

public class SplashFragment extends NavigationFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
	private static final String LOG_TAG = "SplashFragment";
	private static final String ARG_WHEN = "when";
	
	ViewPager viewPager;
	PagerIndicatorView pagerIndicator;
	NetImageView intentImage;
	TextView intentTitle;
	TextView intentText;
	
	TextView emailButton;
	TextView signupButton;
	
	Runnable checkPageRunnable;
	/**
	 * Set once the user starts dragging the pager and never cleared, which ends the polling task
	 * for good.
	 */
	private boolean dragged = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    return inflater.inflate(R.layout.splash_fragment, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		emailButton = (TextView) view.findViewById(R.id.emailButton);
		emailButton.setOnClickListener(this);
		signupButton = (TextView) view.findViewById(R.id.signupButton);
		signupButton.setOnClickListener(this);
		
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		pagerIndicator = (PagerIndicatorView) view.findViewById(R.id.pagerIndicator);
		// Four pages matches the four destination pages, 0 to 3, chosen in checkCurrentPage.
		pagerIndicator.setNumPages(4);
		viewPager.setOnPageChangeListener(this);		
		viewPager.setAdapter(new SplashPageAdapter(getActivity()));
		
		intentImage = (NetImageView) view.findViewById(R.id.intentImage);
		intentTitle = (TextView) view.findViewById(R.id.intentTitle);
		intentText = (TextView) view.findViewById(R.id.intentText);
		// The logo and content animations wait 500 ms, and the task returns early if the fragment
		// has been detached from its activity by then.
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (getActivity() == null) return;
				((LoginActivity)getActivity()).animateLogoOut();
				animateStuffIn();
			}
		}, 500);
		// Keeps the pager in step with the background video until the user drags it
		checkPageRunnable = new Runnable() {
			@Override
			public void run() {
				// Comparing the captured view with getView() ends the loop once this view is
				// replaced or destroyed, so a later onViewCreated does not leave an old loop
				// running beside its own. While the fragment is not resumed the page is left
				// alone, but the task still reschedules itself every 100 ms.
				if (view == getView() && !dragged) {
					if (isResumed()) {
						checkCurrentPage();
					}
					view.postDelayed(checkPageRunnable, 100);
				}
			}
		};
		view.postDelayed(checkPageRunnable, 100);
		
		// The activity's launch intent is read, and the panel is filled in only when that intent
		// carries a data URI.
		Intent intent = getActivity().getIntent();
		if (intent != null && intent.getData() != null) {
			showIntent(intent.getData());
		}
	}
	
	
	/**
	 * Maps the video's current position in milliseconds to a page using fixed bounds: below 8700
	 * gives page 0, below 15800 page 1, below 22600 page 2, and anything later page 3; for
	 * example, 16000 gives page 2.
	 */
	private void checkCurrentPage() {
		VideoView vv = ((LoginActivity)getActivity()).getVideoView();
		int time = vv.getCurrentPosition();
		int destPage;
		if (time < 8700) {
			destPage = 0;
		} else if (time < 15800) {
			destPage = 1;
		} else if (time < 22600) {
			destPage = 2;
		} else {
			destPage = 3;
		}
		// Scrolling only when the page differs keeps the 100 ms poll from restarting a smooth
		// scroll each time.
		if (destPage != viewPager.getCurrentItem()) {
			viewPager.setCurrentItem(destPage, true);
		}
	}
	
	private void animateStuffIn() {
		// The pager and indicator fade to full opacity after 200 ms and the buttons slide to
		// translationY 0 after 500 ms, so a visible change depends on the layout starting them
		// transparent or offset.
		viewPager.animate().alpha(1.0f).setStartDelay(200);
		pagerIndicator.animate().alpha(1.0f).setStartDelay(200);
		
		emailButton.animate().translationY(0).setStartDelay(500);
		signupButton.animate().translationY(0).setStartDelay(500);
	}

	@Override
	public void onResume() {
		startBackgroundAnimation();
		super.onResume();
	}

	@Override
	public void onPause() {
		stopBackgroundAnimation();
		super.onPause();
	}
	
	void startBackgroundAnimation() {
	}
	
	void stopBackgroundAnimation() {		
	}
	
	@Override
	public void onClick(View view) {
		
		NavigationActivity activity = (NavigationActivity)getActivity();
		if (view == emailButton) {
			activity.pushFragment(new EmailLoginFragment());
		} else if (view == signupButton) {
			activity.pushFragment(new SignupFragment());
		}
	}
	
	@Override
	public void onNavigateToFragment(NavigationActivity activity, boolean back) {
		// Hides the action bar whenever this screen becomes current, whether reached going forward
		// or back.
		activity.getActionBar().hide();
	}
	
	@Override
	public void onPageScrolled(int position, float offset, int pixels) {
		// All three pager callbacks forward to the indicator, so it follows both user drags and
		// the programmatic scrolls from checkCurrentPage.
		pagerIndicator.onPageScrolled(position, offset, pixels);
	}
	
	@Override
	public void onPageSelected(int position) {
		pagerIndicator.onPageSelected(position);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		pagerIndicator.onPageScrollStateChanged(state);
		// Only a user drag reports SCROLL_STATE_DRAGGING; the smooth setCurrentItem scrolls from
		// the poll report settling instead, so they do not stop the sync.
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			dragged = true;
		}
	}
	
	/**
	 * Chooses the panel from the URI host and path segments: event needs exactly one segment,
	 * order needs exactly two, and rewards needs none. Any other host or segment count leaves the
	 * panel hidden.
	 */
	private void showIntent(Uri uri) {
		Log.w(LOG_TAG, "showing intent!!!");
		List<String> path = uri.getPathSegments();
		if (uri.getHost().equals("event")) {
			if (path.size() == 1) {
				EventManager.INSTANCE.loadEvent(path.get(0), new ModelListener<EventModel>() {
					
					@Override
					public void onSuccess(EventModel event) {
						// The screen may have been left while the event loaded.
						if (getView() == null) return;
						intentImage.setImageFor(event);
						intentTitle.setText(String.format(getString(R.string.intent_event_title), event.shortEventName));
						intentText.setText(getString(R.string.intent_event_subtitle));
						getView().findViewById(R.id.intentLayout).setVisibility(View.VISIBLE);
					}
					
					// A failed load leaves the panel hidden and shows nothing to the user.
					@Override
					public void onFailure(int code, String error) {
					}
				});
			}
		} else if (uri.getHost().equals("order")) {
			if (path.size() == 2) {
				// The second segment is the one loaded; for a path /a/b only b is passed to
				// loadEvent and a is ignored.
				EventManager.INSTANCE.loadEvent(path.get(1), new ModelListener<EventModel>() {
					
					@Override
					public void onSuccess(EventModel event) {
						// Same guard as in the event case, since the response can arrive after the
						// screen is gone.
						if (getView() == null) return;
						intentImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
						intentImage.setImageResource(R.drawable.ticket_icon);
						intentTitle.setText(String.format(getString(R.string.intent_order_title), event.shortEventName));
						intentText.setText(getString(R.string.intent_order_subtitle));
						getView().findViewById(R.id.intentLayout).setVisibility(View.VISIBLE);
					}
					
					@Override
					public void onFailure(int code, String error) {
					}
				});
			}
		} else if (uri.getHost().equals("rewards")) {
			// The rewards panel needs no loaded data, so it is filled in at once while the view is
			// being set up.
			intentImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
			intentImage.setImageResource(R.drawable.reward_trophy);
			intentTitle.setText(getString(R.string.intent_reward_title));
			intentText.setText(getString(R.string.intent_reward_subtitle));
			getView().findViewById(R.id.intentLayout).setVisibility(View.VISIBLE);
		}
		
	}
}
