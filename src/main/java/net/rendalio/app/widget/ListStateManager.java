/*
 * Shows one of three placeholder panels (empty, loading or error) in place of a list view. The
 * three panels sit in one centered RelativeLayout, which refresh adds once to the list's parent
 * and registers as the list's empty view, so the panels appear only while the list has nothing to
 * show. setState and the show methods store the state and call refresh. refresh inflates default
 * layouts for any panel not set, writes the stored messages into their text views, then shows the
 * panel for the state, hides the others, and starts or cancels the loading image animation. Other
 * setters take effect at the next refresh.
 */
package net.rendalio.app.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.rendalio.app.R;

/**
 * 列表状态管理，现支持空状态、加载状态和出错状态
 */
public class ListStateManager
{
    public static final int STATE_EMPTY   = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_ERROR   = 3;

    private Context         context;
    private LayoutInflater  inflater;
    /**
     * Starts as loading, but nothing is shown until the first setState or show call.
     */
    private int             state         = STATE_LOADING;
    private ListView        listView;

    /* 出错状态信息 */
    private ViewGroup       errorView;
    private String          errorMessage  = "网络出错,请重新再试";
    /**
     * Each text id names a TextView inside its own panel; zero or less means its message is not
     * written, unless a default panel fills in the default id.
     */
    private int             errorTextId;

    /* 空状态信息 */
    private ViewGroup       emptyView;
    private String          emptyMessage  = "当前无数据";
    private int             emptyTextId;

    /* 加载状态信息 */
    private ViewGroup       loadingView;
    private String          loadingMessage = "正在加载中";
    private int             loadingTextId;
    /**
     * Looked up in the whole activity, not inside the loading panel; zero or less means no image
     * is animated.
     */
    private int             loadingImageId;
    /**
     * Custom loading animation; when null, each loading refresh starts a new endless rotation.
     */
    private Animation       animation;         
    /**
     * Set once the panel container has been added to the list's parent, so later refreshes never
     * add it twice.
     */
    private boolean         layoutAdded;

    /**
     * Without a list view, refresh still inflates panels and applies messages but shows nothing
     * until setListView is called.
     */
    public ListStateManager(Context context)
    {
        this.context = context;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public ListStateManager(Context context, ListView listView)
    {
        this.context = context;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listView = listView;
    }

    public ViewGroup getLoadingView()
    {
        return loadingView;
    }

    public void setLoadingView(ViewGroup loadingView)
    {
        this.loadingView = loadingView;
    }

    /**
     * Inflated without a parent, so the layout root's params are dropped; a custom panel's text id
     * must be given through the message setter.
     */
    public void setLoadingLayout(int layoutId)
    {
        loadingView = (ViewGroup) inflater.inflate(layoutId, null);
    }

    public ViewGroup getEmptyView()
    {
        return emptyView;
    }

    public void setEmptyView(ViewGroup emptyView)
    {
        this.emptyView = emptyView;
    }

    public void setEmptyLayout(int layoutId)
    {
        emptyView = (ViewGroup) inflater.inflate(layoutId, null);
    }

    public ViewGroup getErrorView()
    {
        return errorView;
    }

    public void setErrorView(ViewGroup errorView)
    {
        this.errorView = errorView;
    }
    
    public void setErrorLayout(int layoutId)
    {
        errorView = (ViewGroup) inflater.inflate(layoutId, null);
    }

    public Animation getAnimation()
    {
        return animation;
    }

    public void setAnimation(Animation animation)
    {
        this.animation = animation;
    }

    public void setAnimationResource(int resId)
    {
        animation = AnimationUtils.loadAnimation(context, resId);
    }

    public ListView getListView()
    {
        return listView;
    }

    public void setListView(ListView listView)
    {
        this.listView = listView;
    }

    public int getState()
    {
        return state;
    }

    /**
     * Any value other than the three state constants leaves the panels' visibility unchanged.
     */
    public void setState(int state)
    {
        this.state = state;
        refresh();
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    /**
     * The id variant tells applyMessages where to write the text inside a custom panel; the
     * one-argument form keeps the current id.
     */
    public void setErrorMessage(String errorMessage, int errorTextId)
    {
        this.errorMessage = errorMessage;
        this.errorTextId  = errorTextId;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    public String getEmptyMessage()
    {
        return emptyMessage;
    }

    public void setEmptyMessage(String emptyMessage, int emptyTextId)
    {
        this.emptyMessage = emptyMessage;
        this.emptyTextId  = emptyTextId;
    }
    
    public void setEmptyMessage(String emptyMessage)
    {
        this.emptyMessage = emptyMessage;
    }

    public String getLoadingMessage()
    {
        return loadingMessage;
    }

    public void setLoadingMessage (String loadingMessage, int loadingTextId)
    {
        this.loadingMessage = loadingMessage;
        this.loadingTextId  = loadingTextId;
    }
    
    public void setLoadingMessage (String loadingMessage)
    {
        this.loadingMessage = loadingMessage;
    }
    
    public int getLoadingImageId()
    {
        return loadingImageId;
    }

    public void setLoadingImageId(int loadingImageId)
    {
        this.loadingImageId = loadingImageId;
    }

    private View.OnClickListener emptyClickListener;

    public View.OnClickListener getEmptyClickListener()
    {
        return emptyClickListener;
    }

    public void setEmptyClickListener(View.OnClickListener emptyClickListener)
    {
        this.emptyClickListener = emptyClickListener;
    }

    private View.OnClickListener loadingClickListener;

    public View.OnClickListener getLoadingClickListener()
    {
        return loadingClickListener;
    }

    public void setLoadingClickListener(
            View.OnClickListener loadingClickListener)
    {
        this.loadingClickListener = loadingClickListener;
    }

    private View.OnClickListener errorClickListener;

    public View.OnClickListener getErrorClickListener()
    {
        return errorClickListener;
    }

    public void setErrorClickListener(View.OnClickListener errorClickListener)
    {
        this.errorClickListener = errorClickListener;
    }

    private void refresh()
    {
        // Panels are inflated first, so applyMessages and the container below find all three
        // non-null.
        inflateViews();
        applyMessages();
        // The container is built only once and only when a list exists; panels replaced after this
        // point are not in it.
        if (!layoutAdded && listView != null) {
            RelativeLayout.LayoutParams lp = 
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, 
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            RelativeLayout rl = new RelativeLayout(context);
            rl.setLayoutParams(lp);
            if (emptyView != null) {
                rl.addView(emptyView);
            }
            if (loadingView != null) {
                rl.addView(loadingView);
            }
            if (errorView != null) {
                rl.addView(errorView);
            }
            layoutAdded = true;
            ((ViewGroup) listView.getParent()).addView(rl);
            listView.setEmptyView(rl);
        }
        if (listView != null) {
            View loadingImageView = null;
            // The cast needs the context to be an Activity whenever an image id is set, and the
            // image is found only once the container is in the activity's views.
            if (loadingImageId > 0) {
                loadingImageView = ((Activity)context).findViewById(loadingImageId);
            }
            switch(state) {
                case STATE_EMPTY:
                    if (emptyView != null) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    if (errorView != null) {
                        errorView.setVisibility(View.GONE);
                    }
                    if (loadingView != null) { 
                        loadingView.setVisibility(View.GONE);
                        if (loadingImageView != null) {
                            // Cancels whatever animation the image holds, custom or default.
                            if (loadingImageView.getAnimation() != null) {
                                loadingImageView.getAnimation().cancel();
                            }
                        }
                    }
                    break;
                case STATE_LOADING:
                    if (emptyView != null) {
                        emptyView.setVisibility(View.GONE);
                    }
                    if (errorView != null) {
                        errorView.setVisibility(View.GONE);
                    }
                    if (loadingView != null) {
                        loadingView.setVisibility(View.VISIBLE);
                        // For example, with no custom animation, each switch to loading starts a
                        // fresh 1500 ms endless rotation on the image.
                        if (animation != null) {
                            if (loadingImageView != null) {
                                loadingImageView.startAnimation(animation);
                            }
                        } else {
                            if (loadingImageView != null) {
                                loadingImageView.startAnimation(createRotateAnimation());
                            }
                        }
                    }
                    break;
                case STATE_ERROR:
                    if (emptyView != null) {
                        emptyView.setVisibility(View.GONE);
                    }
                    if (errorView != null) {
                        errorView.setVisibility(View.VISIBLE);
                    }
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                        if (loadingImageView != null) {
                            if (loadingImageView.getAnimation() != null) {
                                loadingImageView.getAnimation().cancel();
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Writes a message only when its id is above zero and the message is non-null, so setting a
     * message to null leaves the earlier text. The id must name a TextView inside that panel, or
     * the cast or setText fails.
     */
    private void applyMessages()
    {
        if (emptyTextId > 0 && emptyMessage != null) {
            TextView tv = (TextView) emptyView.findViewById(emptyTextId);
            tv.setText(emptyMessage);
        }
        if (loadingTextId > 0 && loadingMessage != null) {
            TextView tv = (TextView) loadingView.findViewById(loadingTextId);
            tv.setText(loadingMessage);
        }
        if (errorTextId > 0 && errorMessage != null) {
            TextView tv = (TextView) errorView.findViewById(errorTextId);
            tv.setText(errorMessage);
        }
    }

    /**
     * Fills only missing panels, so custom panels are kept. For each default panel a text id of
     * zero or less becomes the default id, and the default loading panel always resets the image
     * id, replacing any set by setLoadingImageId.
     */
    private void inflateViews()
    {
        if (emptyView == null) { // 使用默认的空提示信息布局
            emptyView = (ViewGroup)inflater.inflate(R.layout.view_empty, null);
            if (emptyTextId <= 0) {
                emptyTextId = R.id.textViewMessage;
            }
        }
        if (loadingView == null) { // 使用默认的加载面板布局
            loadingView = (ViewGroup)inflater.inflate(R.layout.view_loading, null);
            loadingImageId = R.id.imageViewLoading;
            if (loadingTextId <= 0) {
                loadingTextId = R.id.textViewMessage;
            }
        }
        if (errorView == null) { // 使用默认的错误面板布局
            errorView = (ViewGroup)inflater.inflate(R.layout.view_error, null);
            if (errorTextId <= 0) {
                errorTextId = R.id.textViewMessage;
            }
            // The error click listener is attached only here, to a default error panel inflated
            // after it was set; a custom error panel, or a listener set later, gets none.
            if (errorClickListener != null) { // 注册出错布局单机监听器
                errorView.setOnClickListener(errorClickListener);
            }
        }
    }

    // 顺时针360度
    private static Animation createRotateAnimation()
    {
        // Pivots at the view's center, one turn every 1500 ms at constant speed, repeating until
        // cancelled.
        final RotateAnimation animation = new RotateAnimation(
                0.0f, 360.0f, Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        animation.setDuration(1500L);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    /**
     * Each show method is the same as setState with its own constant.
     */
    public void showEmpty()
    {
        state = STATE_EMPTY;
        refresh();
    }

    public void showLoading()
    {
        state = STATE_LOADING;
        refresh();
    }

    public void showError()
    {
        state = STATE_ERROR;
        refresh();
    }
}
