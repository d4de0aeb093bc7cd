/*
 * Gson type token for List<FriendInfo>, used to parse the friend list JSON.
 */
package net.rendalio.app.message;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.rendalio.app.bean.FriendInfo;

class FriendListTypeToken extends TypeToken<List<FriendInfo>> {
    final FriendListLoadCallback callback;
    FriendListTypeToken(FriendListLoadCallback c) {
        this.callback = c;
    }
}
