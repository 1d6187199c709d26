/*
 * Checks Day as built from a Calendar. Hours before 05:00 count as the previous day, including
 * across New Year. Ordering goes by year before day of year, and sorting, before and after all use
 * it.
 */
package se.tornetec.tornetec.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Days turn at 05:00, and compare by year before day of year.
 */
public class DayTest {

    private static Day at(int year, int month, int day, int hour) {
        return new Day(new GregorianCalendar(year, month, day, hour, 0));
    }

    @Test
    public void nightBelongsToTheEveningBefore() {
        assertEquals(at(2026, Calendar.MARCH, 9, 20), at(2026, Calendar.MARCH, 10, 2));
        // 04:00 still belongs to the evening before; 05:00 starts the new day.
        assertEquals(at(2026, Calendar.MARCH, 9, 20), at(2026, Calendar.MARCH, 10, 4));
        assertNotEquals(at(2026, Calendar.MARCH, 9, 20), at(2026, Calendar.MARCH, 10, 5));
        assertEquals(at(2025, Calendar.DECEMBER, 31, 22), at(2026, Calendar.JANUARY, 1, 3));
        Calendar given = new GregorianCalendar(2026, Calendar.MARCH, 10, 2, 0);
        // Building a Day must not shift the Calendar it is given, even when the hour moves the day
        // back.
        new Day(given);
        assertEquals(10, given.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void orderAcrossYears() {
        Day lastOfYear = at(2025, Calendar.DECEMBER, 31, 20);
        Day firstOfYear = at(2026, Calendar.JANUARY, 1, 20);
        assertTrue(lastOfYear.before(firstOfYear));
        assertTrue(firstOfYear.after(lastOfYear));
        assertFalse(firstOfYear.before(lastOfYear));
        // compareTo returns the day difference, not only its sign: here 9 minus 4 gives 5.
        assertEquals(5, at(2026, Calendar.FEBRUARY, 9, 12).compareTo(at(2026, Calendar.FEBRUARY, 4, 12)));

        List<Day> days = new ArrayList<>(Arrays.asList(firstOfYear, at(2026, Calendar.MARCH, 1, 12), lastOfYear));
        Collections.sort(days);
        assertEquals(Arrays.asList(lastOfYear, firstOfYear, at(2026, Calendar.MARCH, 1, 12)), days);
        // This holds whenever the test runs, since only the order of the two is compared.
        assertTrue(Day.tomorrow().after(Day.today()));
    }
}
