/*
 * An ImageView that clips its drawing to a circle and can open a user's profile page when tapped.
 */
package net.rendalio.app.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import net.rendalio.app.personal.UserInfoActivity;

/**
 * 圆形头像。setUserId 后点击打开该用户的资料页。
 */
public class CircleImageView extends ImageView {

    /**
     * Reused on every draw so no Path is allocated per frame.
     */
    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUserId(final int userId) {
        // Replaces any click listener set before.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), UserInfoActivity.class);
                intent.putExtra("userId", userId);
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        // The circle is centred, with a radius of half the shorter side, so a 100x60 view shows a
        // circle 60 pixels across; the clip affects drawing only, not touches.
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
