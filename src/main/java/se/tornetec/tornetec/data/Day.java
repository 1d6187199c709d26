/*
 * Represents a calendar day that starts at 05:00, so earlier hours count toward the previous day.
 * Equality, hashing and ordering use only the year and day of year, so any two times within one
 * such day compare equal.
 */
package se.tornetec.tornetec.data;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import se.tornetec.tornetec.R;

public class Day implements Comparable<Day>
{
	private Calendar calendar;

	/**
	 * The calendar is cloned so later changes to the caller's object don't move this day; for
	 * example 02:30 on 3 March becomes 2 March.
	 */
	public Day(Calendar cal)
	{
		calendar = (Calendar)cal.clone();
		if(calendar.get(Calendar.HOUR_OF_DAY) < 5)
		{
			calendar.add(Calendar.DAY_OF_YEAR, -1);
		}
	}
	public Day(Date date)
	{
		calendar = Calendar.getInstance();
		calendar.setTime(date);
		if(calendar.get(Calendar.HOUR_OF_DAY) < 5)
		{
			calendar.add(Calendar.DAY_OF_YEAR, -1);
		}
	}

	public static Day today()
	{
		return new Day(Calendar.getInstance());
	}
	/**
	 * Adds one day to today's already shifted calendar, so at 01:00 on 3 March this yields 3
	 * March.
	 */
	public static Day tomorrow()
	{
		Day day = today();
		day.calendar.add(Calendar.DAY_OF_YEAR, 1);
		return day;
	}

	@Override
	public boolean equals(Object that)
	{
		return this == that || (
				calendar.get(Calendar.YEAR) == ((Day)that).calendar.get(Calendar.YEAR) &&
						calendar.get(Calendar.DAY_OF_YEAR) == ((Day)that).calendar.get(Calendar.DAY_OF_YEAR)
				);
	}

	@Override
	public int hashCode()
	{
		// Equal days hash alike, as equals compares only the year and the day of the year.
		return calendar.get(Calendar.YEAR) * 366 + calendar.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * A later year gives 1 and an earlier year -1; within a year the result is the day-of-year
	 * difference, such as 40 minus 35 giving 5.
	 */
	@Override
	public int compareTo(Day that)
	{
		int ret = 1;
		if(calendar.get(Calendar.YEAR) < that.calendar.get(Calendar.YEAR))
		{
			ret = -1;
		}
		else if(calendar.get(Calendar.YEAR) <= that.calendar.get(Calendar.YEAR))
		{
			ret = calendar.get(Calendar.DAY_OF_YEAR) - that.calendar.get(Calendar.DAY_OF_YEAR);
		}
		return ret;
	}

	public boolean after(Day that)
	{
		return compareTo(that) > 0;
	}
	public boolean before(Day that)
	{
		return compareTo(that) < 0;
	}

	public String formatWith(DateFormat formatter)
	{
		return formatter.format(calendar.getTime());
	}

	public String getFuzzyText(Context context)
	{
		// "EEEE d MMM" is the weekday name, day number and short month in the
		// configured locale.
		return equals(today()) ? context.getResources().getString(R.string.event_today) :
				equals(tomorrow()) ? context.getResources().getString(R.string.event_tomorrow) :
						formatWith(new SimpleDateFormat("EEEE d MMM", context.getResources().getConfiguration().locale));
	}
}
