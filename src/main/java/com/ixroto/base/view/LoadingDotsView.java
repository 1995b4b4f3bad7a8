package com.ixroto.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three dots that light up one after another while something loads (startLoading /
 * stopLoading).
 */
public class LoadingDotsView extends View {
    private static final long STEP_MS = 300;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lit;
    private boolean loading;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            lit = (lit + 1) % 3;
            invalidate();
            if (loading) postDelayed(this, STEP_MS);
        }
    };

    public LoadingDotsView(Context context) {
        this(context, null);
    }

    public LoadingDotsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingDotsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startLoading() {
        if (loading) return;
        loading = true;
        postDelayed(step, STEP_MS);
    }

    public void stopLoading() {
        loading = false;
        removeCallbacks(step);
        lit = 0;
        invalidate();
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoading();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth() / 6f, getHeight() / 2f) * 0.6f;
        for (int i = 0; i < 3; i++) {
            paint.setColor(i == lit ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(getWidth() / 6f * (2 * i + 1), getHeight() / 2f, r, paint);
        }
    }
}
