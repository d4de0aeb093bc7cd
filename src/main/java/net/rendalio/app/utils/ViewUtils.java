/*
 * View helpers: an optimistic like toggle that updates a row's icon and count before sending the
 * change to the server, and hiding the soft keyboard.
 */
package net.rendalio.app.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import net.rendalio.app.MainApp;
import net.rendalio.app.R;
import net.rendalio.app.api.ApiService;

public class ViewUtils {

    /**
     * Sets a row's like to newLike (1 liked, 0 not), sends it for the article or question id,
     * and shows the icon and the count one up or down. Returns the new count.
     */
    public static int toggleLike(ImageView likeIcon, TextView countView, int newLike, Context context,
            boolean isArticle, int id) {
        // The old count is read back from the label, so the label is the only source of the
        // previous value.
        int count = parseCount(countView.getText().toString());
        // Unliking never goes below 0; liking at 9999 gives 10000, shown as 1万.
        count = newLike == 1 ? count + 1 : Math.max(count - 1, 0);
        likeIcon.setImageResource(newLike == 1 ? R.drawable.comment_like_on : R.drawable.comment_like);
        likeIcon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.modal_in));
        countView.setText(StringUtils.formatCount(count));
        MainApp app = MainApp.getInstance();
        ApiService api = app.getApi();
        if (isArticle) {
            api.setArticleLike(app.getUserToken(), id, newLike);
        } else {
            api.likeQuestion(app.getUserToken(), id, newLike);
        }
        return count;
    }

    /**
     * Reads back a count written by StringUtils.formatCount ("123" or "1.2万"); 0 for anything else.
     */
    private static int parseCount(String text) {
        try {
            if (text.endsWith("万")) {
                // Above 10000 the label holds only thousands, so 1.2万 reads back as 12000 whatever
                // the exact count was.
                return (int) (Float.parseFloat(text.substring(0, text.length() - 1)) * 10000);
            }
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so it has an effect only while the view is attached to a
        // window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
