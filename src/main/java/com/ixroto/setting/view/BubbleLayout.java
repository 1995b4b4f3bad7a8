/*
 * Paints a white rounded box with a triangular pointer on its right edge behind the layout's
 * children. setTriangleOffset moves the pointer's vertical centre and redraws. The right padding
 * is widened by the pointer's width, which keeps children out of the pointer's strip.
 */
package com.ixroto.setting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bubble that shows the hours chosen on a ScheduleDayLineEdit: a rounded box whose pointer on the
 * right side stands at the height given by setTriangleOffset.
 */
public class BubbleLayout extends LinearLayout {
    /**
     * Width in pixels of the strip on the right that holds the pointer, and also the height of the
     * pointer's base.
     */
    private static final float TRIANGLE_SIZE = 20f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int triangleOffset;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A LinearLayout normally skips onDraw, so without this the bubble would not be painted
        // and only the children would show.
        setWillNotDraw(false);
        paint.setColor(Color.WHITE);
        // Padding is in raw pixels, not dp. The right side adds TRIANGLE_SIZE, so children stop
        // where the rounded box ends.
        setPadding(24, 16, 24 + (int) TRIANGLE_SIZE, 16);
    }

    public void setTriangleOffset(int offset) {
        triangleOffset = offset;
        invalidate();
    }

    public int getTriangleOffset() {
        return triangleOffset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float right = getWidth() - TRIANGLE_SIZE;
        canvas.drawRoundRect(0, 0, right, getHeight(), 12f, 12f, paint);
        // The pointer's centre is clamped so its base stays inside the box. For example, with a
        // height of 100, an offset of 5 gives y = 20 and an offset of 95 gives y = 80.
        float y = Math.max(TRIANGLE_SIZE, Math.min(triangleOffset, getHeight() - TRIANGLE_SIZE));
        path.reset();
        path.moveTo(right, y - TRIANGLE_SIZE / 2);
        path.lineTo(getWidth(), y);
        path.lineTo(right, y + TRIANGLE_SIZE / 2);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
