/*
 * String helpers for display and input: count abbreviation, trailing-number extraction, clipboard
 * copy, width-aware length, status labels and simple phone and password checks.
 */
package net.rendalio.app.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class StringUtils {

    /**
     * Index 0 is a placeholder so a status code can index the array directly.
     */
    private static final String[] LOVE_STATUS = {"", "单身", "暗恋", "暧昧", "热恋", "分手"};

    /**
     * The count as is below 10000, else in 万 with one decimal (12345 gives "1.2万").
     */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Division rounds down: 19999 gives tenths 19 and 1.9万; 20500 gives 20 and, with no tenth
        // digit, 2万.
        int tenths = count / 1000;
        return tenths % 10 == 0 ? tenths / 10 + "万" : tenths / 10 + "." + tenths % 10 + "万";
    }

    /**
     * The number at the end of an intent data string such as "...?id=12" or "...:12"; 0 when there
     * is none.
     */
    public static int parseQueryInt(String uri, Context context) {
        if (uri == null) {
            return 0;
        }
        int start = uri.length();
        // Walks back over trailing digits only, so id=12&x=a, which ends in a letter, leaves an
        // empty substring and gives 0; a digit run too long for an int also gives 0.
        while (start > 0 && Character.isDigit(uri.charAt(start - 1))) {
            start--;
        }
        try {
            return Integer.parseInt(uri.substring(start));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * Length in full-width characters: an ASCII character counts a half, rounded up.
     */
    public static int getDisplayLength(String text) {
        int halves = 0;
        for (int i = 0; i < text.length(); i++) {
            halves += text.charAt(i) < 128 ? 1 : 2;
        }
        // Counts halves and rounds up: ab中 is 1+1+2 = 4 halves, so 2; abc is 3 halves, also 2.
        return (halves + 1) / 2;
    }

    /**
     * 1 单身, 2 暗恋, 3 暧昧, 4 热恋, 5 分手; "" for any other value.
     */
    public static String getLoveStatusText(int status) {
        return status > 0 && status < LOVE_STATUS.length ? LOVE_STATUS[status] : "";
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNumber(String phone) {
        // matches tests the whole string, so spaces or a +86 prefix fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= 6;
    }
}
