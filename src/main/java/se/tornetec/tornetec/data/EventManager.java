/*
 * Keeps a process-wide cache of backend events, split into today, tomorrow and future lists plus
 * an id lookup map. reloadEvents enqueues a GET whose success runs processEvents, which rebuilds
 * the lists, stamps the load time and then notifies listeners. reloadIfOld and isLoaded read that
 * stamp, and discardEvents resets everything. likeEvent and loadEvent send single-event requests
 * without touching the lists.
 */
package se.tornetec.tornetec.data;

import android.util.Log;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventManager
{
	private static final String LOG_TAG = "EventManager";

	private static final String EVENT_BASE_PATH = "/api/v1/event";
	private static final String LIKE_EVENT_PATH = "/api/v1/event/%d/like";

	public static final int EVENTS_TODAY = 0;
	public static final int EVENTS_TOMORROW = 1;
	public static final int EVENTS_FUTURE = 2;

	public static final EventManager INSTANCE = new EventManager();

	private List<Listener> listeners;
	private List<EventModel> todayEvents;
	private List<EventModel> tomorrowEvents;
	private List<EventModel> futureEvents;
	/**
	 * Filled by processEvents and registerOrderEvent and emptied only by discardEvents, so ids
	 * from earlier loads stay findable after a reload.
	 */
	private Map<Long, EventModel> eventMap;
	/**
	 * Null until the first successful load or after discardEvents; isLoaded and reloadIfOld depend
	 * on that.
	 */
	private Date lastLoaded;

	private EventManager()
	{
		listeners = new ArrayList<Listener>();
		todayEvents = new ArrayList<EventModel>();
		tomorrowEvents = new ArrayList<EventModel>();
		futureEvents = new ArrayList<EventModel>();
		eventMap = new HashMap<Long, EventModel>();
		lastLoaded = null;
	}

	public void registerListener(Listener listener)
	{
		listeners.add(listener);
	}

	public void unregisterListener(Listener listener)
	{
		listeners.remove(listener);
	}

	public EventModel getEventWithId(long id)
	{
		return eventMap.get(id);
	}

	public boolean hasEventWithId(long id)
	{
		return eventMap.containsKey(id);
	}

	/**
	 * Any value other than EVENTS_TODAY or EVENTS_TOMORROW returns the future list.
	 */
	public List<EventModel> getEvents(int when)
	{
		return when == EVENTS_TODAY ? todayEvents :
				when == EVENTS_TOMORROW ? tomorrowEvents :
						futureEvents;
	}

	public boolean isLoaded()
	{
		return lastLoaded != null;
	}

	/**
	 * The logged-in user's language, if any, is appended as a query parameter; failures are only
	 * logged, so the lists and listeners stay as they were.
	 */
	public void reloadEvents()
	{
		String path = EVENT_BASE_PATH;

		// add language query if user is logged in
		if(AccountManager.INSTANCE.getLoggedInUser() != null)
		{
			path += "?language=" + AccountManager.INSTANCE.getLoggedInUser().language;
		}

		APIRequest<List<EventModel>> request = new APIRequest<List<EventModel>>(
				Request.Method.GET,
				path,
				null,
				new ModelListener<List<EventModel>>()
				{
					@Override
					public void onSuccess(List<EventModel> models)
					{
						processEvents(models);
					}

					@Override
					public void onFailure(int code, String error)
					{
						Log.e(LOG_TAG, "can't load events");
					}
				},
				new TypeToken<List<EventModel>>()
				{}.getType()
		);
		request.setCacheID("events");
		API.INSTANCE.enqueueRequest(request);
	}

	public void reloadIfOld()
	{
		if(lastLoaded == null)
		{
			reloadEvents();
		}
		else
		{
			Date now = new Date();
			// Reloads when the last load is more than one hour old, as 60*60*1000 is 3,600,000
			// milliseconds.
			if(now.getTime() - lastLoaded.getTime() > 60*60*1000)
			{
				reloadEvents();
			}
		}
	}

	public void discardEvents()
	{
		todayEvents = new ArrayList<EventModel>();
		tomorrowEvents = new ArrayList<EventModel>();
		futureEvents = new ArrayList<EventModel>();
		eventMap = new HashMap<Long, EventModel>();
		lastLoaded = null;
	}

	/**
	 * Fresh list objects are assigned instead of clearing the old ones, so a list returned earlier
	 * by getEvents keeps its previous contents.
	 */
	private void processEvents(List<EventModel> models)
	{
		todayEvents = new ArrayList<EventModel>();
		tomorrowEvents = new ArrayList<EventModel>();
		futureEvents = new ArrayList<EventModel>();
		for(EventModel e : models)
		{
			eventMap.put(e.id, e);

			// The flags are tested separately, so an event with sessions today and next week lands
			// in both the today and future lists.
			int discreteDates = e.getDiscreteDates();
			if((discreteDates & EventModel.EVENT_DATE_TODAY) != 0)
			{
				todayEvents.add(e);
			}
			if((discreteDates & EventModel.EVENT_DATE_TOMORROW) != 0)
			{
				tomorrowEvents.add(e);
			}
			if((discreteDates & EventModel.EVENT_DATE_FUTURE) != 0)
			{
				futureEvents.add(e);
			}
		}
		// Sorting uses EventModel.compareTo, putting higher points first.
		Collections.sort(todayEvents);
		Collections.sort(tomorrowEvents);
		Collections.sort(futureEvents);
		lastLoaded = new Date();

		// Listeners run only after all lists and the time stamp are updated, so they read a
		// consistent state.
		for(Listener l : listeners)
		{
			l.onEventsUpdated();
		}
	}

	public void registerOrderEvent(OrderModel order)
	{
		eventMap.put(order.event.id, order.event);
	}

	public void likeEvent(long id, boolean add)
	{
		if(AccountManager.INSTANCE.getLoggedInUser() == null)
		{
			return;
		}

		// like event on backend
		String path = String.format(LIKE_EVENT_PATH, id);

		APIRequest request = new APIRequest<Void>(
				add ? Request.Method.POST : Request.Method.DELETE,
				path,
				null,
				new ModelListener<Void>()
				{
					@Override
					public void onSuccess(Void model)
					{
						Log.w(LOG_TAG, "liked event successfully!!");
					}

					@Override
					public void onFailure(int code, String error)
					{
						Log.e(LOG_TAG, "error liking event");
					}
				},
				Void.class);
		API.INSTANCE.enqueueRequest(request);

		// update the local liked events list right away
		if(add)
		{
			AccountManager.INSTANCE.getLoggedInUser().likedEvents.add(id);
		}
		else
		{
			AccountManager.INSTANCE.getLoggedInUser().likedEvents.remove(id);
		}
	}

	public void loadEvent(String eventId, ModelListener<EventModel> listener)
	{
		APIRequest request = new APIRequest<EventModel>(
				Request.Method.GET,
				EVENT_BASE_PATH + "/" + eventId,
				null,
				listener,
				EventModel.class
		);
		API.INSTANCE.enqueueRequest(request);
	}

	public interface Listener
	{
		public void onEventsUpdated();
	}
}
