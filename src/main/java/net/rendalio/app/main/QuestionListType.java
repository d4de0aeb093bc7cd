/*
 * Gson TypeToken that captures List<QuestionInfo>, so getType() gives the generic type used to
 * parse questions.
 */
package net.rendalio.app.main;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.rendalio.app.bean.QuestionInfo;

class QuestionListType extends TypeToken<List<QuestionInfo>> {
    final QuestionListFragment fragment;

    QuestionListType(QuestionListFragment fragment) {
        this.fragment = fragment;
    }
}
