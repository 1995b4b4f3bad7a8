/*
 * A horizontal LinearLayout that slides to reveal its second child. A horizontal drag scrolls the
 * content left, up to the second child's width. On release, a Scroller animates to fully open or
 * fully closed, depending on whether the drag passed half that width. computeScroll drives that
 * animation frame by frame. firstView and secondView are taken from the first two inflated
 * children.
 */
package com.belsato.cloudbirds.ui.old;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class SlidingLinearLayout extends LinearLayout {
    private View firstView, secondView;
    private Scroller scroller;
    private float downX, deltaX, downY, deltaY;
    private int touchSlop;

    public SlidingLinearLayout(Context context) {
        this(context, null);
    }

    public SlidingLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(getContext());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        firstView = getChildAt(0);
        // Needs at least two children from the layout file, since the touch code reads
        // secondView's width.
        secondView = getChildAt(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // DOWN reaches the children but is always reported as handled, so this layout
                // keeps receiving the rest of the gesture.
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                deltaX = ev.getX() - downX;
                deltaY = ev.getY() - downY;
                // Scrolls only when horizontal movement beats vertical by more than the touch
                // slop. For example, dx 30, dy 5 and a slop of 16 give 25 > 16.
                if (Math.abs(deltaX) - Math.abs(deltaY) > touchSlop) {
                    // Dragging left (negative deltaX) must raise scrollX to reveal the second
                    // child, hence the negation.
                    float scrollDistance = -deltaX;
                    // 最多滚动到第二个视图的宽度，最少滚动到0
                    if (!(getScrollX() + scrollDistance > secondView.getWidth())
                            && !(getScrollX() + scrollDistance < 0)) {
                        scrollBy((int) scrollDistance, 0);
                        // Resetting the down point makes each later delta incremental rather than
                        // measured from the original touch.
                        downX = ev.getX();
                        downY = ev.getY();
                    }
                    // A move handled as a slide is not passed to the children.
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
                // With a second child 200 wide and scrollX 120, the ratio is 0.6, so the layout
                // animates open to 200; at 80 it would animate back to 0.
                if ((float) getScrollX() / secondView.getWidth() > 0.5f) {
                    scroller.startScroll(getScrollX(), getScrollY(), secondView.getWidth() - getScrollX(), 0);
                } else {
                    scroller.startScroll(getScrollX(), getScrollY(), -getScrollX(), 0);
                }
                invalidate();

                // Clears the gesture state so the next DOWN starts fresh.
                downX = 0;
                downY = 0;
                deltaX = 0;
                deltaY = 0;
                break;
        }
        // Every other event is dispatched normally, so the children that received DOWN also
        // receive the following events.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Returns true while the animation is running. postInvalidate then triggers another draw,
        // which calls computeScroll again until the animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}
