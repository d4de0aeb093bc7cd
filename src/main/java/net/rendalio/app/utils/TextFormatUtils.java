/*
 * Makes web addresses in plain text clickable by attaching a MyURLSpan over each match.
 */
package net.rendalio.app.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Patterns;

import java.util.regex.Matcher;

public class TextFormatUtils {

    /**
     * The text with a MyURLSpan on every web address in it.
     */
    public static CharSequence format(Context context, String text) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            String url = matcher.group();
            if (!url.contains("://")) {
                url = "http://" + url;
            }
            spannable.setSpan(new MyURLSpan(url), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
