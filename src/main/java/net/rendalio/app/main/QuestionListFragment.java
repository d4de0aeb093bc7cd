/*
 * Shows a paged list of questions in one of three modes chosen from the arguments: mood questions
 * for a moodId, new questions when isNew is present, or otherwise the question index. The index
 * pages by page number, shows a title and caches under its own key. The other two modes page by
 * lastId and have no cache key. The first load is posted 200 ms after setup, replies are parsed in
 * onCacheLoaded, and a detail screen returning result 99 removes the opened question.
 */
package net.rendalio.app.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import net.rendalio.app.BaseListFragment;
import net.rendalio.app.adapter.QuestionListAdapter;
import net.rendalio.app.api.ApiService;
import net.rendalio.app.bean.QuestionInfo;
import net.rendalio.app.utils.DensityUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionListFragment extends BaseListFragment {

    /**
     * 0 for the index, 1 for new questions, 2 for a mood; set once in onCreate.
     */
    private int listType;
    private int moodId;
    List<QuestionInfo> questions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // moodId is checked first, so it wins when both keys are present; with neither key,
        // listType stays 0.
        if (bundle.containsKey("moodId")) {
            listType = 2;
            moodId = bundle.getInt("moodId");
        } else if (bundle.containsKey("isNew")) {
            listType = 1;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        questions = new ArrayList<>();
        // The same list backs the adapter and getDataList; the flag is false only for mood lists.
        adapter = new QuestionListAdapter(activity, questions, listType != 2);
        getListView().setAdapter(adapter);
        getLoadMoreListView().init();

        if (listType == 0) {
            setHeadTitle("问答");
            resetHead();
        } else {
            hideHeadView();
        }
        getListView().setDividerHeight(DensityUtils.dip2px(10));
        getListView().setOnItemClickListener(itemClickListener);
        getListView().postDelayed(new QuestionLoadTask(this), 200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99) {
            if (resultCode == 99) {
                // removePosition is the row QuestionItemClickListener recorded when it opened the
                // detail.
                questions.remove(removePosition);
                adapter.notifyDataSetChanged();
            }
        }
    }

    int removePosition;

    AdapterView.OnItemClickListener itemClickListener = new QuestionItemClickListener(this);

    @Override
    public String getCacheKey() {
        // Only the index caches; the other modes return no key.
        return listType != 0 ? null : "question_index";
    }

    @Override
    public void loadData(boolean fromUser, boolean cache) {
        super.loadData(fromUser, cache);
        ApiService api = app.getApi();
        if (listType == 0) {
            // The index pages by page number and hides the load-more button. The other modes pass
            // lastId.
            hideLoadMoreButton();
            api.getSelectedQuestions(app.getUserToken(), page, loadCallback);
        } else if (listType == 1) {
            api.getQuestions(app.getUserToken(), lastId, loadCallback);
        } else {
            api.getMoodQuestions(moodId, app.getUserToken(), lastId, loadCallback);
        }
    }

    @Override
    protected void onCacheLoaded(boolean isError, String result, boolean fromCache) {
        if (isError) {
            if (page == 1) {
                clearData();
            } else {
                hideFooter();
            }
        } else if (result != null) {
            parseQuestions(result, fromCache);
        }
    }

    private void parseQuestions(String result, boolean fromCache) {
        int lastId = 0;
        String qs = null;
        try {
            JSONObject object = new JSONObject(result);
            qs = object.getString("questions");
            if (object.has("lastid")) lastId = object.getInt("lastid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The index passes -1 instead of a lastid, since it pages by page number. lastid is
        // optional and stays 0 when it is absent or when questions is missing.
        handleLoadResult(listType == 0 ? -1 : lastId, result, fromCache);
        parseAndLoad(new QuestionListType(this).getType(), qs);
        // Once the index has no more pages and shows at least one question, a load-more button is
        // offered with a handler built on this fragment.
        if (hasNoMore() && listType == 0 && questions.size() > 0) {
            showLoadMoreButton(new MoodQuestionClickListener(this));
        }
    }

    @Override
    public List getDataList() {
        return questions;
    }

}
