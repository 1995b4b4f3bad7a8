/*
 * Makes a standard SeekBar work upright by swapping width and height in measuring and sizing.
 * Drawing is rotated a quarter turn, and touches are turned into progress from their vertical
 * position.
 */
package com.belsato.cloudbirds.ui.adapter.old;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/** A seek bar standing upright: the bottom is 0, the top the maximum (the playback volume). */
public class VerticalSeekBar extends SeekBar {
    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base bar gets height as its width, so it lays its track out along the tall side.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base measures with the specs swapped; swapping its result back makes the view tall
        // rather than wide.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas c) {
        // Turning the canvas -90 degrees and shifting by the height puts the bar's start at the
        // bottom inside the view.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int height = getHeight();
                if (height > 0) {
                    float y = Math.max(0, Math.min(height, event.getY()));
                    // With max 100 and height 200, a touch at y 50 gives 100 - 25 = 75. A touch
                    // above the top clamps to 0 and gives 100, and one below the bottom gives 0.
                    setProgress(getMax() - (int) (getMax() * y / height));
                    onSizeChanged(getWidth(), getHeight(), 0, 0);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
