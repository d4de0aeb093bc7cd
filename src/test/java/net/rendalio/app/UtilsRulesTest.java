/*
 * Fixes the behaviour of the shared utils that every screen relies on. JSON parsing gives null
 * instead of failing on bad or mistyped input, and phone and password checks, count shortening and
 * display length are pinned with boundary values. Day labels are checked against a clock that the
 * test sets, so each expected label depends only on that fixed "now" and on the timestamp passed
 * in.
 */
package net.rendalio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import java.util.Calendar;

import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.utils.DateUtils;
import net.rendalio.app.utils.JsonUtils;
import net.rendalio.app.utils.StringUtils;
import net.rendalio.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The rules the utils hold for every screen. */
@RunWith(AppTestRunner.class)
public class UtilsRulesTest {

    @Test
    public void jsonIsNullOnBadInput() {
        // Every case must give null: a null or empty string, broken JSON, plain text, an array
        // instead of an object, and a string "passid" where an int is read; the input is passed as
        // the message so that a failure names it.
        for (String bad : new String[] {null, "", "{", "not json", "[1,2]", "{\"passid\":\"x\"}"}) {
            assertNull(bad, JsonUtils.fromJson(bad, UserInfo.class));
        }
        assertEquals(7, JsonUtils.fromJson("{\"passid\":7}", UserInfo.class).getUserId());
    }

    @Test
    public void phonePasswordAndCounts() {
        assertTrue(StringUtils.isPhoneNumber("13912345678"));
        // The rejected numbers are one digit too short, one digit too long, starting with a digit
        // other than 1, and containing a letter.
        for (String bad : new String[] {null, "", "1391234567", "139123456789", "23912345678", "1391234567a"}) {
            assertFalse(bad, StringUtils.isPhoneNumber(bad));
        }
        assertTrue(StringUtils.isValidPassword("secret"));
        assertFalse(StringUtils.isValidPassword("short"));
        assertFalse(StringUtils.isValidPassword(null));

        assertEquals("9999", StringUtils.formatCount(9999));
        assertEquals("1万", StringUtils.formatCount(10000));
        // 12345 is shown to one decimal, 1.2345 giving 1.2, while exactly 10000 shows no ".0".
        assertEquals("1.2万", StringUtils.formatCount(12345));
        // 100999 is 10.0999 ten-thousands and shows as 10, so the digit after the point is cut
        // off, not rounded.
        assertEquals("10万", StringUtils.formatCount(100999));
        // Both values fit a CJK character counting as 1 and a Latin letter as half, rounded up: 3
        // × 0.5 = 1.5 gives 2, and 2 + 0.5 = 2.5 gives 3.
        assertEquals(2, StringUtils.getDisplayLength("abc"));
        assertEquals(3, StringUtils.getDisplayLength("心情a"));
    }

    /** DateUtils is instrumented here so that it reads the clock the test sets. */
    @Test
    @Config(instrumentedPackages = "net.rendalio.app.utils")
    public void dayLabels() {
        // At 00:30 on 1 January, 23:00 the evening before still counts as the previous day across
        // the year change, while a time two days back shows the full date with the year.
        SystemClock.setCurrentTimeMillis(at(2025, Calendar.JANUARY, 1, 0, 30));
        assertEquals("昨天 23:00", DateUtils.formatDayLabel(at(2024, Calendar.DECEMBER, 31, 23, 0)));
        assertEquals("2024-12-30", DateUtils.formatDayLabel(at(2024, Calendar.DECEMBER, 30, 7, 0)));

        // With "now" inside the year, 30 seconds and 5 minutes back get relative labels, the same
        // day and the day before get prefixed times, and three days back gets month-day and time
        // with no year.
        long now = at(2025, Calendar.MARCH, 2, 10, 30);
        SystemClock.setCurrentTimeMillis(now);
        assertEquals("刚刚", DateUtils.formatDayLabel(now - 30 * 1000L));
        assertEquals("5分钟前", DateUtils.formatDayLabel(now - 5 * 60 * 1000L));
        assertEquals("今天 08:15", DateUtils.formatDayLabel(at(2025, Calendar.MARCH, 2, 8, 15)));
        assertEquals("昨天 23:05", DateUtils.formatDayLabel(at(2025, Calendar.MARCH, 1, 23, 5)));
        assertEquals("02-27 07:00", DateUtils.formatDayLabel(at(2025, Calendar.FEBRUARY, 27, 7, 0)));
    }

    /**
     * Builds an instant in the default time zone with seconds and milliseconds set to zero, so
     * every label compares exactly; the month is zero-based, as the Calendar constants are.
     */
    private static long at(int y, int m, int d, int h, int min) {
        Calendar c = Calendar.getInstance();
        c.set(y, m, d, h, min, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
