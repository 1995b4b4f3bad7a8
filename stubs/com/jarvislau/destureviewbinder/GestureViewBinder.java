// Stands in for jarvislau's GestureViewBinder (not served by any registry): pinch-zoom of a view
// inside its parent group, a single tap, and every other touch handed on to the caller.
package com.jarvislau.destureviewbinder;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

public class GestureViewBinder {
    public interface OnScaleListener {
        void onSingleTapUp();

        void onScale(float scale);

        void onOtherEvent(MotionEvent event);
    }

    private View target;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;
    private OnScaleListener listener;
    private boolean fullGroup;
    private float scale = 1f;

    public static GestureViewBinder bind(Context context, ViewGroup group, View view) {
        return new GestureViewBinder(context, group, view);
    }

    private GestureViewBinder(Context context, ViewGroup group, View view) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                target.setScaleX(scale);
                target.setScaleY(scale);
                if (listener != null) listener.onScale(scale);
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null) listener.onSingleTapUp();
                return true;
            }
        });
        changeTargetView(context, group, view);
    }

    /** Zooms [view] in [group] from now on, starting again at scale 1. */
    public void changeTargetView(Context context, ViewGroup group, View view) {
        if (target != null) {
            target.setScaleX(1f);
            target.setScaleY(1f);
        }
        target = view;
        scale = 1f;
        group.setOnTouchListener((v, event) -> {
            scaleDetector.onTouchEvent(event);
            if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                tapDetector.onTouchEvent(event);
                if (listener != null) listener.onOtherEvent(event);
            }
            return true;
        });
    }

    /** Whether the view, zoomed, may fill the whole group (it is kept centred either way). */
    public void setFullGroup(boolean fullGroup) {
        this.fullGroup = fullGroup;
    }

    public void setOnScaleListener(OnScaleListener listener) {
        this.listener = listener;
    }
}
