package se.tornetec.tornetec.data;

import android.content.Context;
import android.util.TypedValue;

import com.google.gson.JsonParseException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Helper {
    /**
     * Dates without a time, such as birthdays, as yyyy-MM-dd in UTC; readers switch their calendar
     * to UTC after parsing.
     */
    public static final ThreadLocal<DateFormat> dateFormat = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return utcFormat("yyyy-MM-dd");
        }
    };

    /**
     * The backend's timestamps: ISO 8601 in UTC, e.g. 2015-06-01T17:30:00Z.
     */
    private static final ThreadLocal<DateFormat> timestampFormat = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return utcFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        }
    };

    private static DateFormat utcFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static float dpToPixels(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static Date parseTornetecDate(String date) {
        try {
            return timestampFormat.get().parse(date);
        } catch (ParseException e) {
            throw new JsonParseException(e);
        }
    }
}
