/*
 * Holds one event as parsed from the backend, with nested types for its sessions, venue, media and
 * labels. Each session lazily computes its Day, and the event methods group sessions by those
 * days: getDiscreteDates produces the bit flags EventManager uses to fill its lists, and
 * getFirstSessionForWhen picks the session to show for a list. Events order by points, highest
 * first.
 */
package se.tornetec.tornetec.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.DateFormat;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import se.tornetec.tornetec.R;

public class EventModel implements Comparable<EventModel>
{
	/**
	 * Bit flags, so values can be combined with | into one int.
	 */
	public static final int EVENT_DATE_TODAY = 1;
	public static final int EVENT_DATE_TOMORROW = 2;
	public static final int EVENT_DATE_FUTURE = 4;

	public final long id;
	public final String eventName;
	public final String shortEventName;
	public final String ingress;
	public final String description;
	public final String organizer;
	public final String ticketInfo;

	public final List<EventType> eventTypes;
	public final int units;
	public final int points;

	public final List<Session> sessions;
	public final List<Media> media;

	public final Venue venue;

	public final String trackingName;
	public final Date startTime;
	public final Date endTime;

	public Bitmap bitmap;

	public static class EventType
	{
		public String id;
		public String name;
		public String iconURL;
		public String trackingType;
	}
	public static class StatusLabel
	{
		public String type;
		public String text;
	}
	public static class Session
	{
		public long id;
		public Date startTime;
		private Day day;
		public int tickets;
		public List<StatusLabel> statusLabel;
		public double reducedPrice;
		public double originalPrice;

		/**
		 * The Day is computed on first use and cached, so startTime must be set before the first
		 * call.
		 */
		public Day getDay()
		{
			if(day == null)
			{
				day = new Day(startTime);
			}
			return day;
		}

		public String getTimeString(Context context)
		{
			String time = getDay().getFuzzyText(context) + ", " +
					DateFormat.getTimeFormat(context).format(startTime);
			// Capitalizes only the first character of the combined text, such as a weekday name at
			// its start.
			time = time.substring(0, 1).toUpperCase() + time.substring(1);
			return time;
		}

		/**
		 * Zero gives the free text; other prices are truncated to whole units, so 149.9 becomes
		 * "149 kr".
		 */
		public String getPriceString(Context context)
		{
			if(reducedPrice == 0)
			{
				return context.getString(R.string.event_free);
			}
			else
			{
				return (int)reducedPrice + " kr";
			}
		}

		/**
		 * Returns null unless the original price is higher than the reduced one; for example 200
		 * against 150 gives "200 kr".
		 */
		public String getOldPriceString(Context context)
		{
			if(originalPrice == reducedPrice || originalPrice < reducedPrice)
			{
				return null;
			}
			else
			{
				return (int)originalPrice + " kr";
			}
		}
	}
	public static class Venue
	{
		public String name;
		public String city;
		public String zip;
		public String address;
		public double geo_location_x;
		public double geo_location_y;
	}
	public static class Media
	{
		public String type;
		public String url;
	}

	private EventModel()
	{
		id = -1l;
		eventName = null;
		shortEventName = null;
		ingress = null;
		description = null;
		organizer = null;
		ticketInfo = null;
		eventTypes = null;
		units = 1;
		points = -1;
		sessions = null;
		media = null;
		venue = null;
		trackingName = null;
		startTime = null;
		endTime = null;
	}

	/**
	 * Descending by points: 10 against 3 gives 3 - 10 = -7, so the 10-point event sorts first.
	 */
	@Override
	public int compareTo(EventModel that)
	{
		return that.points - points;
	}

	/**
	 * Sessions before today add no flag, and each session matches at most one case; sessions on
	 * several days can set several bits, e.g. today and future giving 1 | 4 = 5.
	 */
	public int getDiscreteDates()
	{
		int result = 0;
		Day today = Day.today();
		Day tomorrow = Day.tomorrow();
		for(Session s : sessions)
		{
			Day day = s.getDay();
			if(day.equals(today))
			{
				result |= EVENT_DATE_TODAY;
			}
			else if(day.equals(tomorrow))
			{
				result |= EVENT_DATE_TOMORROW;
			}
			else if(day.after(tomorrow))
			{
				result |= EVENT_DATE_FUTURE;
			}
		}
		return result;
	}

	public List<Day> getAllDays()
	{
		List<Day> result = new ArrayList<Day>();
		if(sessions != null)
		{
			for(Session s : sessions)
			{
				result.add(s.getDay());
			}

			Collections.sort(result);
			// After sorting, equal days are adjacent; removing one and stepping i back compares
			// the next day with the same kept entry.
			for(int i = 1; i < result.size(); i++)
			{
				if(result.get(i - 1).equals(result.get(i)))
				{
					result.remove(i);
					i--;
				}
			}
		}
		return result;
	}

	public List<Session> getSessionsForDay(Day day)
	{
		List<Session> result = new ArrayList<Session>();
		if(sessions != null)
		{
			for(Session s : sessions)
			{
				if(s.getDay().equals(day))
				{
					result.add(s);
				}
			}
		}
		return result;
	}

	/**
	 * Falls back to the first session when no id matches.
	 */
	public Session getSessionWithId(long id)
	{
		for(Session s : sessions)
		{
			if(s.id == id)
			{
				return s;
			}
		}
		return sessions.get(0);
	}

	/**
	 * Returns null only when sessions is null; when no session fits the requested list, or the
	 * value is unknown, the first session is returned.
	 */
	public Session getFirstSessionForWhen(int when)
	{
		if(sessions == null)
		{
			return null;
		}

		if(when == EventManager.EVENTS_TODAY)
		{
			Day today = Day.today();
			for(Session s : sessions)
			{
				if(s.getDay().equals(today))
				{
					return s;
				}
			}
		}
		else if(when == EventManager.EVENTS_TOMORROW)
		{
			Day tomorrow = Day.tomorrow();
			for(Session s : sessions)
			{
				if(s.getDay().equals(tomorrow))
				{
					return s;
				}
			}
		}
		else if(when == EventManager.EVENTS_FUTURE)
		{
			Day tomorrow = Day.tomorrow();
			for(Session s : sessions)
			{
				if(s.getDay().after(tomorrow))
				{
					return s;
				}
			}
		}

		return sessions.get(0);
	}

	public Day getFirstDayForWhen(int when)
	{
		Session s = getFirstSessionForWhen(when);
		return s == null ? null : s.getDay();
	}

	public MarkerOptions getMarkerOptions(Context context, boolean includeIcon)
	{
		MarkerOptions options = new MarkerOptions();
		// The venue's x coordinate is used as latitude and y as longitude.
		options.position(new LatLng(venue.geo_location_x, venue.geo_location_y));
		if(includeIcon)
		{
			options.icon(BitmapDescriptorFactory.fromBitmap(
					BitmapFactory.decodeResource(context.getResources(), R.drawable.map_marker)));
		}
		return options;
	}

	public boolean isLiked()
	{
		UserModel user = AccountManager.INSTANCE.getLoggedInUser();
		return user != null && user.likedEvents != null && user.likedEvents.contains(id);
	}

	public float hoursUntilStart()
	{
		Date now = new Date();
		// The absolute value makes a start 90 minutes ago and one 90 minutes ahead both give 1.5.
		return Math.abs((now.getTime() - startTime.getTime()) / (60 * 60 * 1000f));
	}

	public String getTrackingType()
	{
		return eventTypes.get(0).trackingType;
	}
	public String getTrackingName()
	{
		return trackingName == null ? shortEventName : trackingName;
	}
}
