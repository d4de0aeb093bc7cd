/*
 * Shows a paged article list in one of two modes. Tab mode, built by newInstance, loads selected
 * articles for position 0 or home articles for position 1, caches them under a per-tab key and
 * shows a banner header. By-id mode loads tag articles by name and type, with no header and no
 * cache. A delayed ArticleLoadTask starts the first load, and replies pass through onCacheLoaded
 * to the base list class. onListUpdated then splices in card items received over EventBus. Request
 * code 99 results from ArticleItemClickListener update a row's likes or remove it.
 */
package net.rendalio.app.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bigkoo.convenientbanner.ConvenientBanner;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.rendalio.app.BaseFragment;
import net.rendalio.app.BaseListFragment;
import net.rendalio.app.LinkRouter;
import net.rendalio.app.R;
import net.rendalio.app.adapter.ArticleListAdapter;
import net.rendalio.app.adapter.BannerImageHolder;
import net.rendalio.app.api.ApiService;
import net.rendalio.app.bean.ActionInfo;
import net.rendalio.app.bean.ArticleInfo;
import net.rendalio.app.bean.CardGsonList;
import net.rendalio.app.bean.CardInfo;
import net.rendalio.app.utils.JsonUtils;
import net.rendalio.app.utils.PrefUtils;
import net.rendalio.app.utils.StringUtils;
import net.rendalio.app.widget.slider.view.BannerSlider;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexArticleFragment extends BaseListFragment<ArticleInfo> implements BannerSlider.BannerClickListener {

    /**
     * True while the banner must not auto-turn. It starts true for position 1, is then driven by
     * setUserVisibleHint, and is read by showBanner and onResume.
     */
    private boolean bannerPaused;
    private int weiboType;
    private String itemName;
    private ConvenientBanner<ActionInfo> banner;
    private boolean bannerInitialized;

    /**
     * Builds a tab-mode instance. Only position is set, so isById reads as false in onCreate.
     */
    public static BaseFragment newInstance(int position) {
        BaseFragment f = new IndexArticleFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEvent receive card lists; onDestroy undoes it.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        // The mode is fixed here. By-id lists read weiboType and name, while tab lists read
        // position, which otherwise stays 0.
        isById = arguments.getBoolean("isById");
        if (isById) {
            weiboType = arguments.getInt("weiboType");
            itemName = arguments.getString("name");
        } else {
            position = arguments.getInt("position");
            // The second tab starts paused, so its banner does not turn before the tab is shown.
            if (position == 1) {
                bannerPaused = true;
            }
        }
    }

    /**
     * ArticleItemClickListener reads this to know whether the banner header shifts list positions
     * by one.
     */
    boolean isById;
    int position;

    @Override
    public String getCacheKey() {
        // Each tab gets its own key, such as index0 or index1; by-id lists return no key.
        return isById ? null : "index" + position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.index_float_listview, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The same list backs the adapter and getDataList, so base-class changes reach the rows.
        articles = new ArrayList<>();
        adapter = new ArticleListAdapter(activity, articles);
        getListView().setAdapter(adapter);
        getLoadMoreListView().init();
        boolean useCache = !isById;
        // Staggers the first load by tab: position 0 waits 500 ms and position 1 waits 1000 ms.
        // Lists by id skip the cache.
        getListView().postDelayed(new ArticleLoadTask(this, useCache), (position + 1) * 500);

    }

    List<ArticleInfo> articles;

    /**
     * The row opened last, captured by BrowseCountUpdater after the click. updateLike edits its
     * like label and icon.
     */
    ArticleListAdapter.ViewHolder currentViewHolder;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 99 removes the opened article. Result 100 carries isLike, which reads as 1 when
        // absent.
        if (requestCode == 99) {
            if (resultCode == 99) {
                updateLike(0);
            }
            if (resultCode == 100) {
                int isLike = data.getIntExtra("isLike", 1);
                updateLike(isLike);
            }
        }
    }

    AdapterView.OnItemClickListener itemClickListener = new ArticleItemClickListener(this);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setOnItemClickListener(itemClickListener);
        // Only tab lists get the banner header, which is why their click positions are shifted by
        // one.
        if (!isById) {
            View headView = LayoutInflater.from(activity).inflate(R.layout.index_list_banner_layout, null);
            banner = findView(headView, R.id.banner);
            getListView().addHeaderView(headView);
        }
        hideHeadView();
    }

    /**
     * Index into articles of the last opened item, stored by ArticleItemClickListener after the
     * header shift.
     */
    int clickedPosition;

    /**
     * isLike 0 removes the clicked row. Otherwise the count on the current row changes: 1 adds one
     * and shows the filled icon, and any other value subtracts one without going below zero. For
     * example, a label of 5 with isLike 2 becomes 4, and an empty label counts as 0.
     */
    public void updateLike(int isLike) {
        if (isLike == 0) {
            articles.remove(clickedPosition);
            adapter.notifyDataSetChanged();
        } else {
            String text = currentViewHolder.likeCountTv.getText().toString();
            int count = 0;
            // The label must be empty or a plain integer, or parseInt throws
            // NumberFormatException.
            if (!TextUtils.isEmpty(text)) count = Integer.parseInt(text);
            if (isLike == 1) {
                count++;
                currentViewHolder.pointBtn.setImageResource(R.drawable.comment_like_on);
            } else {
                if (count >= 1) count--;
                currentViewHolder.pointBtn.setImageResource(R.drawable.comment_like);
            }
            currentViewHolder.likeCountTv.setText(StringUtils.formatCount(count));
        }
    }

    /**
     * Pages by lastId like the tab requests, and keeps the returned task in loadTask.
     */
    private void loadTagArticles() {
        loadTask = app.getApi().getTagArticles(itemName, weiboType, lastId, loadCallback);
    }

    /**
     * cardPage is the 1-based number of the next card to insert; cards holds the list from the
     * last CardGsonList event.
     */
    private int cardPage = 1;
    private List<CardInfo> cards = new ArrayList<>();

    /**
     * EventBus calls this for each posted CardGsonList. It replaces both the card list and the
     * spacing between cards.
     */
    public void onEvent(CardGsonList event) {
        cardSize = event.getCardsize();
        cards = event.getCards();
    }

    /**
     * Articles per card slot; 30 until an event supplies another size.
     */
    private int cardSize = 30;

    @Override
    protected void onCacheLoaded(boolean isError, String result, boolean fromCache) {
        // On error, the first page clears the list and later pages only hide the footer.
        if (isError) {
            if (page == 1) {
                clearData();
            } else {
                hideFooter();
            }
        } else if (result != null) {
            // These locals hide the fields of the same names. If the articles field is missing,
            // lastId stays 0 and the string stays null, and both are still passed on.
            int lastId = 0;
            String articles = null;
            try {
                JSONObject object = new JSONObject(result);
                articles = object.getString("articles");
                lastId = object.getInt("lastid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The raw reply goes to the base class before the article array is parsed as
            // List<ArticleInfo>.
            handleLoadResult(lastId, result, fromCache);
            parseAndLoad(new ArticleListType(this).getType(), articles);
        }
        // Runs once in tab mode, after the first reply or error, when the banner view from
        // onViewCreated already exists.
        if (!bannerInitialized && !isById) {
            loadCachedBanner();
            bannerInitialized = true;
        }
    }

    @Override
    public void loadData(boolean fromUser, boolean cache) {
        super.loadData(fromUser, cache);
        if (isById) {
            loadTagArticles();
        } else {
            loadArticles();
        }
    }

    private void loadArticles() {
        ApiService apiService = app.getApi();
        // Only positions 0 and 1 have a request; any other position sends none.
        if (position == 0) {
            loadTask = apiService.getSelectedArticles(app.getUserToken(), lastId, loadCallback);
        } else if (position == 1) {
            loadTask = apiService.getHomeArticles(app.getUserToken(), lastId, loadCallback);
        }
    }

    /**
     * Going back to page 1 also makes onListUpdated restart card numbering.
     */
    public void reloadFirstPage() {
        page = 1;
        reload(true);
    }

    @Override
    public void onListUpdated() {
        if (page == 1) cardPage = 1;
        // Stops once every received card is placed. cards.get uses cardPage - 1 because cardPage
        // starts at 1.
        if (cardPage <= cards.size()) {
            int dataSize = getDataList().size();
            // A card is due when the list length, with inserted cards counted, reaches cardPage
            // times cardSize. With cardSize 30, 35 rows gives 1, so card 1 goes in at 35 - 5 = 30
            // and the list grows to 36. A later load to 66 rows gives 2, so card 2 goes in at 60.
            // With exactly 30 rows the remainder is 0 and the card is appended. A jump from 20 to
            // 65 rows with cardPage 1 gives 2 and inserts nothing.
            int currentCardPage = dataSize / cardSize;
            if (currentCardPage == cardPage) {
                int remainder = dataSize % cardSize;
                int pos = -1;
                if (remainder > 0) pos = dataSize - remainder;
                ArticleInfo cardItem = new ArticleInfo();
                cardItem.setCardInfo(cards.get(cardPage - 1));
                if (pos == -1)
                    getDataList().add(cardItem);
                else
                    getDataList().add(pos, cardItem);
                cardPage++;
            }
        }
    }

    private void loadBannerUpdate() {
        // Sends the update time saved by BannerCallback, defaulting to an empty string, and lets
        // BannerCallback handle the reply.
        String updateTime = PrefUtils.getString(activity, "banner_update_time", "");
        app.getApi().getBanner(updateTime, new BannerCallback(this));
    }

    private void loadCachedBanner() {
        String bannerJson = PrefUtils.getString(activity, "banner_data");
        if (!TextUtils.isEmpty(bannerJson)) {
            parseBanners(bannerJson, false);
        }
        // Cached banners are shown first without being saved again, then a fresh request is always
        // made.
        loadBannerUpdate();
    }

    private void showBanner() {
        int size = banners.size();
        banner.setPages(new BannerImageHolder(), banners)
                .setPageIndicator(new int[]{R.drawable.indicator_icon, R.drawable.indicator_on_icon});
        // Auto-turns every 5000 ms only with more than one page and while not paused.
        if (size > 1 && !bannerPaused) {
            banner.startTurning(5000L);
        } else {
            banner.stopTurning();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        // This can run before any load, so the banner is touched only once bannerInitialized is
        // set. The flag is always kept for showBanner and onResume.
        bannerPaused = !isVisible;
        if (bannerInitialized) {
            if (isVisible) {
                banner.startTurning(5000L);
            } else {
                banner.stopTurning();
            }
        }
    }

    /**
     * Returns true only when result parses to a non-empty list. It then replaces banners, saves
     * result under banner_data when cache is true, and shows the banner. A null or empty list
     * leaves the current banners unchanged.
     */
    boolean parseBanners(String result, boolean cache) {
        List<ActionInfo> actions = JsonUtils.fromJson(result, new ActionListType(this).getType());
        if (actions != null && actions.size() > 0) {
            banners.clear();
            banners.addAll(actions);
            if (cache) PrefUtils.putString(activity, "banner_data", result);
            showBanner();
            return true;
        }
        return false;
    }

    private List<ActionInfo> banners = new ArrayList<>();

    @Override
    public List<ArticleInfo> getDataList() {
        return articles;
    }

    @Override
    public void onBannerClick(BannerSlider baseSliderView) {
        // The clicked slider's bundle must hold the ActionInfo under actionInfo for LinkRouter to
        // act on.
        ActionInfo actionInfo = (ActionInfo) baseSliderView.getBundle().getSerializable("actionInfo");
        LinkRouter.handleAction(activity, actionInfo);
    }

    @Override
    public void onStop() {
        super.onStop();
        // banner is null in by-id mode, since no header is inflated there.
        if (banner != null)
            banner.stopTurning();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turning resumes only when visibility has not paused the banner.
        if (banner != null) {
            if (!bannerPaused) banner.startTurning(5000L);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super means onEvent no longer reaches this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
