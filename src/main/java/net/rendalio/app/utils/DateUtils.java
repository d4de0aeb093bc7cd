/*
 * Turns timestamps into short Chinese relative labels and parses plain dates, always in the
 * device's time zone with a China locale.
 */
package net.rendalio.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils {

    /**
     * "刚刚" under a minute ago, "N分钟前" under an hour, "今天 HH:mm", "昨天 HH:mm", then
     * "MM-dd HH:mm" this year and "yyyy-MM-dd" before.
     */
    public static String formatDayLabel(long millis) {
        long now = System.currentTimeMillis();
        long diff = now - millis;
        // A timestamp in the future gives a negative diff and also lands here.
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            // Whole minutes, rounded down: 5 min 59 s ago gives 5分钟前.
            return diff / (60 * 1000L) + "分钟前";
        }
        String hm = format("HH:mm", millis);
        String day = format("yyyyMMdd", millis);
        // Day labels compare calendar days, not 24-hour spans, so 22:00 yesterday seen at 00:30 is
        // over an hour old and shows as 昨天 22:00.
        if (day.equals(format("yyyyMMdd", now))) {
            return "今天 " + hm;
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTimeInMillis(now);
        yesterday.add(Calendar.DATE, -1);
        if (day.equals(format("yyyyMMdd", yesterday.getTimeInMillis()))) {
            return "昨天 " + hm;
        }
        // The same-year test is a prefix check of the yyyyMMdd string against the current year.
        return format(day.startsWith(format("yyyy", now)) ? "MM-dd HH:mm" : "yyyy-MM-dd", millis);
    }

    /**
     * Milliseconds of a "yyyy-MM-dd" date, or 0 when it does not parse.
     */
    public static long parseDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(millis);
    }
}
