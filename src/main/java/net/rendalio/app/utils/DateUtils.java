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
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        String hm = format("HH:mm", millis);
        if (time.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
            return format("yyyy-MM-dd", millis);
        }
        int days = today.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return "今天 " + hm;
        }
        if (days == 1) {
            return "昨天 " + hm;
        }
        return format("MM-dd HH:mm", millis);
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
