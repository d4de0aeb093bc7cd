/*
 * Gson TypeToken that captures List<ArticleInfo>; its getType() is used to parse the articles
 * array.
 */
package net.rendalio.app.main;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.rendalio.app.bean.ArticleInfo;

class ArticleListType extends TypeToken<List<ArticleInfo>> {

    final IndexArticleFragment fragment;

    ArticleListType(IndexArticleFragment fragment) {
        this.fragment = fragment;
    }
}
