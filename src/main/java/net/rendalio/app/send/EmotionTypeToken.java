/*
 * TypeToken subclass that captures List<Emotion> as a full generic type, so Gson can build a typed
 * list.
 */
package net.rendalio.app.send;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.rendalio.app.bean.Emotion;

class EmotionTypeToken extends TypeToken<List<Emotion>> {

    final SendQuesActivity activity;

    EmotionTypeToken(SendQuesActivity activity) {
        this.activity = activity;
    }
}
