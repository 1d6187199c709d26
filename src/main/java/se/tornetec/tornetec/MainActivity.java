/*
 * Main screen built around a navigation drawer whose five menu entries each select a content
 * fragment. The section shown first comes from the launching intent's data URI, or from the option
 * saved in the instance state, and setCurrentOption is the single path that clears the fragment
 * stack, marks the selected drawer entry and presents the matching fragment. Sections that need an
 * account show a logged-out fragment until onLoggedIn rebuilds the current section. Drawer
 * movement fades the action bar icons, and the Facebook helper receives each lifecycle and
 * activity-result callback.
 */
package se.tornetec.tornetec;

import android.app.ActionBar;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;

import se.tornetec.tornetec.data.API;
import se.tornetec.tornetec.data.AccountManager;
import se.tornetec.tornetec.service.Analytics;
import se.tornetec.tornetec.ui.main.EventTabFragment;
import se.tornetec.tornetec.ui.main.HelpFragment;
import se.tornetec.tornetec.ui.main.LoggedOutFragment;
import se.tornetec.tornetec.ui.main.RewardFragment;
import se.tornetec.tornetec.ui.main.SettingsFragment;
import se.tornetec.tornetec.ui.main.TicketListFragment;
import se.tornetec.tornetec.ui.widgets.NetImageView;

public class MainActivity extends NavigationActivity
		implements View.OnClickListener, PreferenceFragment.OnPreferenceStartFragmentCallback, DrawerLayout.DrawerListener {
	private static final String LOG_TAG = "MainActivity";
	/**
	 * Bundle key for the selected option; it is saved on state save and read back as the initial
	 * option on re-creation.
	 */
	private static final String KEY_INITIALOPTION = "InitialOption";
	DrawerLayout drawerLayout;
	ActionBarDrawerToggle drawerToggle;
	NetImageView avatarView;
	public String initialObject;
	/**
	 * View id of the selected drawer entry, or -1 when none is selected yet.
	 */
	int currentOption;
	public UiLifecycleHelper facebookUIHelper;
	Drawable mapActionIcon;
	Drawable listActionIcon;
	View unseenDot;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		drawerLayout = (DrawerLayout) View.inflate(this, R.layout.main_activity, null);
		setContentView(drawerLayout);
		drawerLayout.setDrawerListener(this);
		avatarView = (NetImageView) drawerLayout.findViewById(R.id.avatarView);
		// The avatar is shown only when a user is logged in and has a profile picture URL;
		// otherwise it is removed from the layout.
		if (AccountManager.INSTANCE.getLoggedInUser() != null && AccountManager.INSTANCE.getLoggedInUser().profilePicture != null) {
			avatarView.setCircular(true);
			avatarView.setImageUrl(AccountManager.INSTANCE.getLoggedInUser().profilePicture, API.INSTANCE.getImageLoader());
		} else {
			avatarView.setVisibility(View.GONE);
		}
		ActionBar actionBar = getActionBar();
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.drawable.ic_drawer, R.string.open_drawer, R.string.closed_drawer);

		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		Uri uri = getIntent().getData();
		// Starting at -1 guarantees that the first setCurrentOption call differs from it and
		// presents a fragment.
		currentOption = -1;

		int initialOption = parseUri(uri);

		// A saved option wins over the URI, so re-creation restores the section the user was on.
		if (savedInstanceState != null) {
			initialOption = savedInstanceState.getInt(KEY_INITIALOPTION, initialOption);
		}

		unseenDot = findViewById(R.id.unseenDot);
		// The dot stays visible until the reward_tooltip flag in the Tooltips preferences is true,
		// and it is also hidden whenever the rewards section is opened.
		if (getSharedPreferences("Tooltips", Context.MODE_PRIVATE).getBoolean("reward_tooltip", false)) {
			unseenDot.setVisibility(View.GONE);
		}
		findViewById(R.id.eventsMenuOption).setOnClickListener(this);
		findViewById(R.id.ticketsMenuOption).setOnClickListener(this);
		findViewById(R.id.rewardsMenuOption).setOnClickListener(this);
		findViewById(R.id.helpMenuOption).setOnClickListener(this);
		findViewById(R.id.settingsMenuOption).setOnClickListener(this);

		setCurrentOption(initialOption);

		facebookUIHelper = new UiLifecycleHelper(this, null);
		facebookUIHelper.onCreate(savedInstanceState);
	}

	private int parseUri (Uri uri) {
		// Maps the URI host to a drawer option, defaulting to events. For host "order" with path
		// "/123", split gives ["", "123"], so the option becomes tickets and initialObject becomes
		// "123"; a path of "/" splits into an empty array and leaves the object null. Host "event"
		// keeps the events option but sets initialObject, and any unknown host falls back to
		// events.
		int option = R.id.eventsMenuOption;
		if (uri != null) {
			String host = uri.getHost();
			String objects[] = uri.getPath().split("/");
			String object = objects.length > 1 && objects[1].length() != 0 ? objects[1] : null;
			if (host != null) {
				if (host.equals("order")) {
					option = R.id.ticketsMenuOption;
					initialObject = object;
				} else if (host.equals("rewards")) {
					option = R.id.rewardsMenuOption;
				} else if (host.equals("help")) {
					option = R.id.helpMenuOption;
				} else if (host.equals("settings")) {
					option = R.id.settingsMenuOption;
				} else if (host.equals("event")) {
					initialObject = object;
				}
			}
		}
		return option;
	}

	@Override
	protected void onPostCreate (Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the drawer indicator with the drawer state once the restored state has been
		// applied.
		drawerToggle.syncState();
	}

	@Override
	protected void onPause () {
		super.onPause();
		facebookUIHelper.onPause();
	}

	@Override
	protected void onResume () {
		super.onResume();
		facebookUIHelper.onResume();
	}

	@Override
	protected void onDestroy () {
		super.onDestroy();
		facebookUIHelper.onDestroy();
		// Flushes pending analytics data as the main screen goes away.
		Analytics.INSTANCE.flush();
	}

	@Override
	protected void onNewIntent (Intent intent) {
		Log.w(LOG_TAG, "new intent!!!!!");
		super.onNewIntent(intent);
	}

	@Override
	public boolean onCreateOptionsMenu (Menu menu) {
		Log.i(LOG_TAG, "onCreateOptionsMenu");
		getMenuInflater().inflate(R.menu.main, menu);
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu (Menu menu) {
		// Fresh drawables are loaded and kept in fields on every menu preparation so onDrawerSlide
		// changes the alpha of the icons actually shown; onDrawerSlide depends on this having run
		// first.
		mapActionIcon = getResources().getDrawable(R.drawable.event_map_icon);
		menu.findItem(R.id.action_map).setIcon(mapActionIcon);
		listActionIcon = getResources().getDrawable(R.drawable.event_list_icon);
		menu.findItem(R.id.action_list).setIcon(listActionIcon);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		// The drawer toggle consumes the home button to open or close the drawer; other items go
		// to the superclass.
		return drawerToggle.onOptionsItemSelected(item) ? true : super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick (View view) {
		drawerLayout.closeDrawers();
		setCurrentOption(view.getId());
	}

	public void setCurrentOption (int option) {
		// The fragment stack is always cleared, even when the same option is picked again, but the
		// section fragment is only rebuilt when the option changes.
		popAllFragments();
		if (option != currentOption) {
			if (currentOption >= 0) {
				findViewById(currentOption).setSelected(false);
			}
			currentOption = option;
			findViewById(currentOption).setSelected(true);
			if (option == R.id.eventsMenuOption) {
				presentFragment(new EventTabFragment());
			} else if (option == R.id.ticketsMenuOption) {
				// Tickets, rewards and settings present a LoggedOutFragment carrying the option
				// when no user is logged in.
				if (AccountManager.INSTANCE.getLoggedInUser() != null) {
					presentFragment(new TicketListFragment());
				} else {
					presentFragment(LoggedOutFragment.newInstance(option));
				}
			} else if (option == R.id.helpMenuOption) {
				presentFragment(new HelpFragment());
			} else if (option == R.id.rewardsMenuOption) {
				unseenDot.setVisibility(View.GONE);
				if (AccountManager.INSTANCE.getLoggedInUser() != null) {
					presentFragment(new RewardFragment());
				} else {
					presentFragment(LoggedOutFragment.newInstance(option));
				}
			} else if (option == R.id.settingsMenuOption) {
				if (AccountManager.INSTANCE.getLoggedInUser() != null) {
					presentFragment(new SettingsFragment());
				} else {
					presentFragment(LoggedOutFragment.newInstance(option));
				}
			}
		}
	}

	@Override
	public void onLoggedIn () {
		// Resetting currentOption to -1 makes setCurrentOption treat the same option as new, so
		// the logged-out fragment is replaced by the real section.
		int option = currentOption;
		currentOption = -1;
		setCurrentOption(option);
	}

	@Override
	protected void prepareActionBar () {
		setActionBarBackgroundVisible(true);
		// Expects the options menu to exist already, since it hides all four items by id.
		Menu menu = getOptionsMenu();
		menu.findItem(R.id.action_list).setVisible(false);
		menu.findItem(R.id.action_map).setVisible(false);
		menu.findItem(R.id.action_share).setVisible(false);
		menu.findItem(R.id.action_like).setVisible(false);
	}

	@Override
	public boolean onPreferenceStartFragment (PreferenceFragment caller, Preference pref) {
		// Builds the fragment named by the preference with its extras and pushes it; returning
		// true marks the request as handled.
		pushFragment(Fragment.instantiate(this, pref.getFragment(), pref.getExtras()));
		return true;
	}

	@Override
	protected void onSaveInstanceState (Bundle outState) {
		super.onSaveInstanceState(outState);
		facebookUIHelper.onSaveInstanceState(outState);
		// Stores the current option under the key that onCreate reads back.
		outState.putInt(KEY_INITIALOPTION, currentOption);
	}

	@Override
	protected void onBackPressedWithEmptyStack () {
		// Back with nothing stacked first returns to events from any other section; only from
		// events does the default behaviour run.
		if (currentOption != R.id.eventsMenuOption) {
			setCurrentOption(R.id.eventsMenuOption);
		} else {
			super.onBackPressedWithEmptyStack();
		}
	}

	@Override
	public void onDrawerSlide (View drawerView, float slideOffset) {
		drawerToggle.onDrawerSlide(drawerView, slideOffset);
		// Icons fade twice as fast as the drawer opens. An offset of 0.25 gives a proportion of
		// 0.5 and alpha (int)(0.5 * 255) = 127, and any offset of 0.5 or more gives alpha 0.
		float proportion = Math.min(1, Math.max(0, slideOffset * 2));
		mapActionIcon.setAlpha((int) ((1 - proportion) * 255));
		listActionIcon.setAlpha((int) ((1 - proportion) * 255));
		getOptionsMenu().findItem(R.id.action_like).getIcon().setAlpha((int) ((1 - proportion) * 255));
		getOptionsMenu().findItem(R.id.action_share).getIcon().setAlpha((int) ((1 - proportion) * 255));
		// The action bar logo appears once the drawer is more than a tenth open.
		setActionBarLogoVisible(slideOffset > 0.10F);
	}

	@Override
	public void onDrawerOpened (View drawerView) {
		setActionBarLogoVisible(true);
		drawerToggle.onDrawerOpened(drawerView);
	}

	@Override
	public void onDrawerClosed (View drawerView) {
		setActionBarLogoVisible(false);
		drawerToggle.onDrawerClosed(drawerView);
	}

	@Override
	public void onDrawerStateChanged (int newState) {
		drawerToggle.onDrawerStateChanged(newState);
	}

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the result to the Facebook helper; the callback only logs whether sharing
		// succeeded or failed.
		facebookUIHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
			@Override
			public void onError (FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
				Log.e(LOG_TAG, String.format("Facebook sharing Error: %s", error.toString()));
			}

			@Override
			public void onComplete (FacebookDialog.PendingCall pendingCall, Bundle data) {
				Log.i(LOG_TAG, "Facebook Sharing Success!");
			}
		});
	}
}
