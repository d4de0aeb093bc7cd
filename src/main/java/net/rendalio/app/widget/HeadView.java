/*
 * Inflates a title bar from head_view and exposes setters that fill its left and right TextViews
 * with text or an icon, show or hide them, and attach click handlers. Each setter that fills a
 * side also makes that side visible, while reset hides both sides again.
 */
package net.rendalio.app.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.rendalio.app.R;

/**
 * 页面头部：左侧按钮(R.id.leftText)、居中标题、右侧按钮(R.id.rightText)。两侧按钮默认隐藏。
 */
public class HeadView extends RelativeLayout {

    Activity activity;
    private TextView leftText;
    private TextView titleText;
    private TextView rightText;

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Because of this cast, the view must be inflated with an Activity context, or
        // construction throws ClassCastException.
        activity = (Activity) context;
        // Inflating into this makes the layout's views children of the bar, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.head_view, this);
        leftText = (TextView) findViewById(R.id.leftText);
        titleText = (TextView) findViewById(R.id.headTitle);
        rightText = (TextView) findViewById(R.id.rightText);
    }

    public void setCenterTitle(String title) {
        titleText.setText(title);
    }

    public void setRightTitle(String title) {
        rightText.setText(title);
        rightText.setVisibility(View.VISIBLE);
    }

    public void setRightIcon(int resId) {
        // Text is cleared so only the icon shows, set as the left compound drawable of the
        // TextView.
        rightText.setText(null);
        rightText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        rightText.setVisibility(View.VISIBLE);
    }

    public void setLeftIcon(int resId) {
        leftText.setText(null);
        leftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        leftText.setVisibility(View.VISIBLE);
    }

    public void setRightListenr(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    public void setLeftViewListen(View.OnClickListener listener) {
        leftText.setOnClickListener(listener);
    }

    /**
     * 显示返回键，点击关闭所在页面。
     */
    public void showBackButton() {
        leftText.setVisibility(View.VISIBLE);
        // Replaces any listener set through setLeftViewListen.
        leftText.setOnClickListener(new BackClickListener(this));
    }

    public void enableRightButton() {
        // Enables and shows the right view; its text or icon is whatever was set before.
        rightText.setEnabled(true);
        rightText.setVisibility(View.VISIBLE);
    }

    public View getRightView() {
        return rightText;
    }

    public void hideRightView() {
        rightText.setVisibility(View.GONE);
    }

    /**
     * 隐藏两侧按钮，标题不变。
     */
    public void reset() {
        leftText.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
