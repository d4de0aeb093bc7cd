/*
 * TypeToken subclass that gives JsonUtils the full List<TopicInfo> type for parsing the tags
 * string.
 */
package net.rendalio.app.send;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.rendalio.app.bean.TopicInfo;

class TopicListTypeToken extends TypeToken<List<TopicInfo>> {

    final TopicListCallback callback;

    TopicListTypeToken(TopicListCallback callback) {
        this.callback = callback;
    }
}
