package com.rennetix.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Text formatting for dates shown in the feed and on the ride details.
 */
public class StringUtils {

    /**
     * Patterns of the UTC times the app handles: the server's created_at, as written by
     * MetricUtils.getUtcTimeInFormat(Date), and the start time format of a recorded ride.
     */
    private static final String[] UTC_FORMATS = {
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    };

    /**
     * Turns a UTC time such as "2019-05-17 12:05:00" into the device's local time in the device's
     * date style, for example "May 17, 2019, 2:05 PM" in Central Europe with an English locale.
     * Null or empty input gives "", and text in no known format is returned as it is.
     */
    public static String getFormattedFeedDate(String utcDate) {
        if (TextUtils.isEmpty(utcDate)) {
            return "";
        }

        Date date = null;
        for (String pattern : UTC_FORMATS) {
            SimpleDateFormat parser = new SimpleDateFormat(pattern, Locale.US);
            parser.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                date = parser.parse(utcDate);
                break;
            } catch (ParseException ignored) {
            }
        }

        if (date == null) {
            return utcDate;
        }

        DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault());
        formatter.setTimeZone(TimeZone.getDefault());
        return formatter.format(date);
    }
}
