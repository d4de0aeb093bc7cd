/*
 * Draws a centered row of count dots, with the one at focusPosition larger and opaque. setCount
 * resets focus to 0, and the stretch methods move it one step, redrawing only when it changes.
 */
package net.rendalio.app.widget.circleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页面指示器：一排圆点，当前页的圆点较大且为实色。
 */
public class RubberIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int focusPosition;

    public RubberIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        focusPosition = 0;
        invalidate();
    }

    public void stretchLeft() {
        if (focusPosition > 0) {
            focusPosition--;
            invalidate();
        }
    }

    public void stretchRight() {
        // With count 0 the bound is -1, so focus never moves.
        if (focusPosition < count - 1) {
            focusPosition++;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count == 0) {
            return;
        }
        float radius = getHeight() / 4f;
        float gap = radius * 4;
        // Height 40 gives radius 10 and gap 40; width 200 with 3 dots gives startX 60 and centers
        // at 60, 100 and 140, the focused dot drawn with radius 15.
        float startX = (getWidth() - gap * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            boolean focused = i == focusPosition;
            paint.setColor(focused ? Color.WHITE : 0x88FFFFFF);
            canvas.drawCircle(startX + gap * i, getHeight() / 2f, focused ? radius * 1.5f : radius, paint);
        }
    }
}
