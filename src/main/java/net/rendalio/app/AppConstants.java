/*
 * Shared keys, path strings, prefixes and integer type codes used across the app for stored values
 * and content kinds, plus a helper that picks a default avatar drawable from a gender code.
 */
package net.rendalio.app;

public class AppConstants {

    public static final String OBJECT_ID_KEY = "objectId";
    public static final String SEND_ARTICLE_PREFIX = "lovetalk_send_article:";
    public static final String SEND_QUESTION_PREFIX = "lovetalk_send_question:";
    public static final String QUESTION_DETAIL_PREFIX = "lovetalk_question_detail:";

    public static final String SPLASH_TYPE_KEY = "splash_type";
    public static final String SPLASH_TEXT_TYPE_KEY = "splash_text_type";
    public static final String SPLASH_PATH = "/splash";
    public static final String SPLASH_TEXT_PATH = "/splash_text";

    public static final String SPLASH_TIME_KEY = "splash_time";
    public static final String ANONYMOUS_NICKNAME = "匿名大大";
    public static final String IS_CREATE_SHORT_KEY = "is_create_short";

    /**
     * TYPE_ARTICLE and TYPE_ANSWER share the value 2, and TYPE_QUESTION and TYPE_COMMENT share 3,
     * so a bare code cannot tell these two groups apart.
     */
    public static final int TYPE_ARTICLE = 2;
    public static final int TYPE_QUESTION = 3;
    public static final int TYPE_NOTICE = 1;

    public static final int TYPE_ANSWER = 2;
    public static final int TYPE_COMMENT = 3;


    public static final String BANNER_UPDATE_TIME_KEY = "banner_update_time";
    public static final String BANNER_DATA_KEY = "banner_data";

    /**
     * Gender 1 gives the boy avatar; every other value, including 0 or any unknown code, gives the
     * girl avatar.
     */
    public static int getAvatarByGender(int gender) {
        return gender == 1 ? R.drawable.boy_01 : R.drawable.girl_01;
    }

}
