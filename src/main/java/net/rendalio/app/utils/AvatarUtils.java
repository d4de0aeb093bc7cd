package net.rendalio.app.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import net.rendalio.app.AppConstants;

public class AvatarUtils {

    /**
     * The anonymous avatar at url; the gender's default avatar while loading, on error or without url.
     */
    public static void loadAnonAvatar(String url, ImageView view, Context context, int gender) {
        int avatar = AppConstants.getAvatarByGender(gender);
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(avatar);
        } else {
            Picasso.with(context).load(url).placeholder(avatar).error(avatar).into(view);
        }
    }
}
