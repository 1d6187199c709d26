/*
 * Hosts the event lists in a three-page ViewPager linked to a tab strip, with a pulsing loading
 * overlay shown until EventManager has loaded. The first onEventsUpdated while the overlay is
 * visible fades it out; then animateEvents slides the tab strip and the pager in, and a tooltip is
 * shown once and recorded in preferences. An event id taken from MainActivity is opened as soon as
 * events are available, either in onViewCreated or in the update callback. List pages call
 * onListScroll to slide the tab strip out of view as they scroll.
 */
package se.tornetec.tornetec.ui.main;

import android.animation.Animator;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import se.tornetec.tornetec.MainActivity;
import se.tornetec.tornetec.NavigationActivity;
import se.tornetec.tornetec.R;
import se.tornetec.tornetec.data.EventManager;
import se.tornetec.tornetec.data.EventModel;
import se.tornetec.tornetec.service.Analytics;
import se.tornetec.tornetec.ui.NavigationFragment;
import se.tornetec.tornetec.ui.adapters.EventListPagerAdapter;
import se.tornetec.tornetec.ui.dialog.TooltipDialog;
import se.tornetec.tornetec.ui.layouts.AnimatedFrameLayout;
import se.tornetec.tornetec.ui.widgets.GreenPulse;
import se.tornetec.tornetec.ui.widgets.TabStrip;

public class EventTabFragment extends NavigationFragment implements EventManager.Listener {
    private static final String ARG_WHEN = "when";
    private static final String LOG_TAG = "EventTabFragment";

    ViewPager viewPager;
    TabStrip tabStrip;
    EventListPagerAdapter pagerAdapter;
    View loadingLayout;
    GreenPulse greenPulse;
    /**
     * Guards the entrance animation, since both the end and the cancel callbacks of the fade call
     * animateEvents.
     */
    boolean animationDone = false;
    /**
     * Event id string taken over from the activity; it is parsed as a long and cleared once it has
     * been handled.
     */
    String initialObject;

    public static EventTabFragment newInstance(int when) {
        EventTabFragment fragment = new EventTabFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_WHEN, when);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventManager.INSTANCE.registerListener(this);
        // Clearing the activity's field means only this fragment instance acts on the id.
        MainActivity activity = (MainActivity)getActivity();
        initialObject = activity.initialObject;
        activity.initialObject = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        AnimatedFrameLayout view = (AnimatedFrameLayout) inflater.inflate(R.layout.event_tab_fragment, container, false);
        view.setAnimatedView(view.findViewById(R.id.fragmentPager));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pagerAdapter = new EventListPagerAdapter(getActivity(), this);
        viewPager = (ViewPager)view.findViewById(R.id.fragmentPager);
        viewPager.setAdapter(pagerAdapter);
        // Keeps all three pages attached: a list added again would drop its first touches.
        viewPager.setOffscreenPageLimit(2);
        tabStrip = (TabStrip)view.findViewById(R.id.tabStrip);
        tabStrip.setViewPager(viewPager);
        // Default tab is today, or tomorrow if data is loaded and today is empty; a `when`
        // argument overrides both.
        int when = EventManager.EVENTS_TODAY;
        if (EventManager.INSTANCE.isLoaded() && EventManager.INSTANCE.getEvents(EventManager.EVENTS_TODAY).size()==0) {
            when = EventManager.EVENTS_TOMORROW;
        }
        if (getArguments() != null) {
            when = getArguments().getInt(ARG_WHEN, when);
        }
        viewPager.setCurrentItem(when);
        loadingLayout = view.findViewById(R.id.loadingLayout);
        greenPulse = (GreenPulse)view.findViewById(R.id.greenPulse);
        if (EventManager.INSTANCE.isLoaded()) {
            loadingLayout.setVisibility(View.GONE);
        }
        else {
            // While loading, the pulse runs, the strip is moved up by its height and the pager is
            // invisible; animateEvents undoes all three.
            greenPulse.setAnimating(true);
            tabStrip.setTranslationY(-getResources().getDimension(R.dimen.tab_strip_height));
            viewPager.setAlpha(0);
        }
        // If data is already here the event opens now; otherwise onEventsUpdated opens it.
        if (initialObject != null && EventManager.INSTANCE.isLoaded()) {
            EventModel event = EventManager.INSTANCE.getEventWithId(Long.parseLong(initialObject));
            if (event != null) {
                MainActivity activity = (MainActivity)getActivity();
                activity.pushFragment(EventFragment.newInstance(event.id, EventManager.EVENTS_TODAY));
            }
            initialObject = null;
        }
    }

    @Override
    public void onPause() {
        // The pulse only runs while the overlay is visible, so it is paused and resumed with the
        // fragment.
        if (loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE) {
            greenPulse.setAnimating(false);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE) {
            greenPulse.setAnimating(true);
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        EventManager.INSTANCE.unregisterListener(this);
        // The adapter is created in onViewCreated, so it can be null if no view was ever made.
        if (pagerAdapter != null) {
            pagerAdapter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onMenuOptionSelected(NavigationActivity activity, MenuItem item) {
        boolean res = false;
        if (item.getItemId() == R.id.action_map) {
            // The current page index is passed to the map as its `when`; the analytics label maps
            // 0 to Today, 1 to Tomorrow and anything else to Later.
            int when = viewPager.getCurrentItem();
            Analytics.INSTANCE.track("To Maps View", "Active Tab", when == 0 ? "Today" : (when == 1 ? "Tomorrow" : "Later"));
            activity.presentFragmentAnimated(EventMapFragment.newInstance(when), R.animator.pop_in, R.animator.pop_out);
            res = true;
        }
        else {
            res = super.onMenuOptionSelected(activity, item);
        }
        return res;
    }

    @Override
    public void onNavigateToFragment(NavigationActivity activity, boolean back) {
        // Calls EventManager.reloadIfOld each time this fragment is navigated to, then sets the
        // title and shows the map action.
        EventManager.INSTANCE.reloadIfOld();
        activity.setTitle("Stockholm");
        activity.getOptionsMenu().findItem(R.id.action_map).setVisible(true);
        super.onNavigateToFragment(activity, back);
    }

    @Override
    public void onEventsUpdated() {
        // Updates that arrive before the view exists are ignored.
        if (loadingLayout != null) {
            // Only the first update with the overlay visible runs the fade; animateEvents sets it
            // to GONE, so later updates skip this block.
            if (loadingLayout.getVisibility() == View.VISIBLE) {
                loadingLayout.animate().alpha(0).setDuration(500).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Runs as the fade starts so the pager already shows tomorrow when today
                        // has no events.
                        if (EventManager.INSTANCE.getEvents(EventManager.EVENTS_TODAY).size() == 0) {
                            tabStrip.setCurrentPosition(1);
                            viewPager.setCurrentItem(1);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animateEvents();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        animateEvents();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                // The "like_tooltip" flag makes the dialog appear only once; commit writes it at
                // once.
                SharedPreferences tooltipPreferences = getActivity().getSharedPreferences("Tooltips", 0);
                if (!tooltipPreferences.getBoolean("like_tooltip", false)) {
                    TooltipDialog dialog = TooltipDialog.newInstance(R.layout.events_tooltip_dialog);
                    dialog.show(getActivity().getFragmentManager(), null);
                    SharedPreferences.Editor editor = tooltipPreferences.edit();
                    editor.putBoolean("like_tooltip", true);
                    editor.commit();
                }
            }
            // Opens the pending event once it exists; the id is dropped even when no event
            // matches.
            if (initialObject != null) {
                EventModel event = EventManager.INSTANCE.getEventWithId(Long.parseLong(initialObject));
                if (event != null) {
                    MainActivity activity = (MainActivity) getActivity();
                    activity.pushFragment(EventFragment.newInstance(event.id, EventManager.EVENTS_TODAY));
                }
                initialObject = null;
            }
        }
    }

    /**
     * Hides the overlay and stops the pulse on every call; the slide-in runs only the first time.
     */
    private void animateEvents() {
        loadingLayout.setVisibility(View.GONE);
        greenPulse.setAnimating(false);
        if (!animationDone) {
            animationDone = true;
            tabStrip.animate().translationY(0).setDuration(300).setInterpolator(null);
            // The pager slides up from its own height after 150 ms only when the current page has
            // events; its alpha is set to 1 either way.
            if (EventManager.INSTANCE.getEvents(viewPager.getCurrentItem()).size()>0) {
                viewPager.setTranslationY(viewPager.getHeight());
                viewPager.animate().translationY(0).setStartDelay(150).setDuration(350);
            }
            viewPager.setAlpha(1);
        }
    }

    /**
     * Adds the scroll delta to the strip's offset and clamps it between -height and 0; with height
     * 120 and offset -100, a diff of -50 gives -120 and a diff of +30 gives -70.
     */
    public void onListScroll(int diff) {
        float newTranslation = tabStrip.getTranslationY() + diff;
        newTranslation = Math.min(0, Math.max(newTranslation, -tabStrip.getHeight()));
        if (newTranslation != tabStrip.getTranslationY()) {
            tabStrip.setTranslationY(newTranslation);
        }
    }
}
