/*
 * Handles the friend list response for FriendListActivity. An error goes to ErrorHandler.
 * Otherwise the "list" field of the JSON is parsed into FriendInfo objects and appended to the
 * activity's friends, and its adapter is refreshed. After either path, an empty list shows the
 * empty view.
 */
package net.rendalio.app.message;

import java.lang.reflect.Type;
import java.util.List;

import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.bean.FriendInfo;
import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class FriendListLoadCallback extends RequestCallback<String> {
    final FriendListActivity friendListActivity;
    FriendListLoadCallback(FriendListActivity activity) {
        this.friendListActivity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResponse(String response, boolean isError, ErrorHandler error) {
        if (isError) {
            error.handleError(friendListActivity);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);

                // The anonymous TypeToken subclass keeps List<FriendInfo> at runtime so Gson can
                // build typed elements.
                Type type = new FriendListTypeToken(this).getType();
                List<FriendInfo> friends = JsonUtils.fromJson(jsonObject.getString("list"), type);
                // A null or empty result adds nothing and skips the refresh.
                if (friends != null && friends.size() > 0) {
                    friendListActivity.friends.addAll(friends);
                    friendListActivity.friendAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                // A malformed body is only logged; control still reaches the empty-list check
                // below.
                e.printStackTrace();
            }
        }

        // This covers errors, parse failures and empty pages alike, whenever no friends were
        // loaded earlier.
        if (friendListActivity.friends.size() <= 0) {
            friendListActivity.showEmptyView();
        }
    }
}
