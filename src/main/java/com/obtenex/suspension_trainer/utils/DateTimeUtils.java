package com.obtenex.suspension_trainer.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers for the server's last-updated stamp, which arrives as an ISO-8601 string.
 */
public class DateTimeUtils {

    /**
     * Patterns are tried in order, and parse reads only a prefix, so longer patterns must come
     * first. With "yyyy-MM-dd" first, "2021-03-04T05:06:07Z" would parse as midnight. XXX also
     * accepts "Z".
     */
    private static final String[] ISO_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd"
    };

    /**
     * Renders the ISO-8601 date in the given pattern, in UTC. Returns null for a null or
     * unparseable date.
     */
    public static String formatDate(String pattern, String isoDate) {
        Date date = parseDate(isoDate);
        if (date == null) {
            return null;
        }
        return format(pattern, date);
    }

    private static String format(String pattern, Date date) {
        // A new SimpleDateFormat per call, since instances are not thread-safe. Example:
        // "2021-03-04T05:06:07+02:00" formats as 03:06:07 UTC.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /**
     * Parses a date written with the given pattern, in UTC; null when it does not fit.
     */
    private static Date parse(String pattern, String date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    private static Date parseDate(String isoDate) {
        if (isoDate == null) {
            return null;
        }
        for (String pattern : ISO_PATTERNS) {
            Date date = parse(pattern, isoDate);
            if (date != null) {
                return date;
            }
        }
        return null;
    }
}
