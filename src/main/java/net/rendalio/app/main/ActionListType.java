/*
 * Gson TypeToken that captures List<ActionInfo>, so parseBanners in IndexArticleFragment can parse
 * banner JSON with getType().
 */
package net.rendalio.app.main;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.rendalio.app.bean.ActionInfo;

class ActionListType extends TypeToken<List<ActionInfo>> {

    final IndexArticleFragment fragment;

    ActionListType(IndexArticleFragment fragment) {
        this.fragment = fragment;
    }
}
