package com.quavoro.qyngcom.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formats and parses times in the device time zone. Server times arrive as strings, either as
 * "/Date(1420070400000)/" (optionally with an offset such as "+0800"), as plain epoch milliseconds,
 * or as text such as "2015-01-01 08:00:00".
 */
public class MyTimeUtils {

    private static final Pattern JSON_DATE = Pattern.compile("Date\\((-?\\d+)");
    private static final Pattern MILLIS = Pattern.compile("^-?\\d{9,}$");
    /**
     * Text layouts tried in order when the server time is not in milliseconds.
     */
    private static final String[] SERVER_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy/MM/dd HH:mm:ss",
            "yyyy/MM/dd HH:mm",
            "yyyy-MM-dd",
            "yyyy/MM/dd",
    };

    /**
     * Formats epoch milliseconds, e.g. toString(0L, "yyyy-MM-dd") in UTC+8 gives "1970-01-01".
     */
    public static String toString(long millis, String pattern) {
        return toString(new Date(millis), pattern);
    }

    /**
     * Returns "" for a null date.
     */
    public static String toString(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Reformats a server time string (see the class comment). Null or empty gives ""; text that
     * cannot be read is returned unchanged.
     */
    public static String toString(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = parseServerTime(time);
        return date == null ? time : toString(date, pattern);
    }

    /**
     * Parses strictly with the given pattern. Returns null for null, empty or unparseable text.
     */
    public static Date toDate(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        try {
            return format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Server time as a date only, "yyyy-MM-dd" (news lists).
     */
    public static String getTime(String time) {
        return toString(time, "yyyy-MM-dd");
    }

    /**
     * Server time with minutes, "yyyy-MM-dd HH:mm" (comments).
     */
    public static String getTime3(String time) {
        return toString(time, "yyyy-MM-dd HH:mm");
    }

    private static Date parseServerTime(String time) {
        String text = time.trim();
        Matcher json = JSON_DATE.matcher(text);
        if (json.find()) {
            return new Date(Long.parseLong(json.group(1)));
        }
        if (MILLIS.matcher(text).matches()) {
            return new Date(Long.parseLong(text));
        }
        for (String pattern : SERVER_PATTERNS) {
            Date date = toDate(text, pattern);
            if (date != null) {
                return date;
            }
        }
        return null;
    }
}
