/*
 * Applies a user info reply to PersonalFragment. It shows the medal image, stores the age on the
 * app's user info, refreshes the age and sex display, and fills the four count rows.
 */
package net.rendalio.app.main;

import android.view.View;

import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.bean.MedalListGson;
import net.rendalio.app.bean.UserMoreInfo;
import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.utils.JsonUtils;

/**
 * Fills the personal page from the user info reply. Failed or unparseable replies change nothing.
 */
class UserInfoCallback extends RequestCallback<String> {

    final PersonalFragment fragment;

    UserInfoCallback(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResponse(String result, boolean isError, ErrorHandler errorHandler) {
        if (!isError) {
            UserMoreInfo userInfo = JsonUtils.fromJson(result, UserMoreInfo.class);
            if (userInfo != null) {
                // Medal type 0 shows no medal, and a type the app cannot find leaves medalIv as it
                // was.
                if (userInfo.getMedalType() != 0) {
                    MedalListGson.Medal medalGson = fragment.app.getMedal(userInfo.getMedalType());
                    if (medalGson != null) {
                        // Picasso loads the large medal image into medalIv asynchronously, while
                        // the view is made visible at once.
                        com.squareup.picasso.Picasso.with(fragment.activity).load(medalGson.img_max).into(fragment.medalIv);
                        fragment.medalIv.setVisibility(View.VISIBLE);
                    }
                }
                // The age is copied into the app's shared user info before updateAgeSex runs.
                fragment.app.getUserInfo().setAge(userInfo.getAge());
                fragment.updateAgeSex();
                // Each count goes to its own row layout through setItemCount.
                fragment.setItemCount(userInfo.getArticle_num(), fragment.myArticleLayout);
                fragment.setItemCount(userInfo.getQuestion_num(), fragment.myQuestionLayout);
                fragment.setItemCount(userInfo.getLiked_num(), fragment.myLikeArticleLayout);
                fragment.setItemCount(userInfo.getQuestion_liked_num(), fragment.myLikeQuestionLayout);
            }
        }
    }

}
