package com.ixroto.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh container: pulling its content down from the top further than a threshold
 * starts a refresh (IRefreshListener.onRefresh) until stopRefreshing. Pulling is off while
 * refreshing or when setCanRefreshable(false).
 */
public class RefreshLayout extends FrameLayout {

    public interface IRefreshListener {
        void onRefresh();
    }

    private IRefreshListener mOnRefreshListener;
    private boolean canRefreshable = true;
    private boolean refreshing;
    private final int touchSlop;
    private final float threshold;
    private float downY;
    private boolean pulling;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 64 * getResources().getDisplayMetrics().density;
    }

    public IRefreshListener getMOnRefreshListener() {
        return mOnRefreshListener;
    }

    public void setMOnRefreshListener(IRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public boolean getCanRefreshable() {
        return canRefreshable;
    }

    public void setCanRefreshable(boolean can) {
        canRefreshable = can;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows or clears the refreshing state without asking the listener. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (!refreshing) resetContent();
    }

    public void stopRefreshing() {
        setRefreshing(false);
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean contentAtTop() {
        View c = content();
        return c == null || !c.canScrollVertically(-1);
    }

    private void resetContent() {
        View c = content();
        if (c != null) c.setTranslationY(0);
        pulling = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canRefreshable || refreshing) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && contentAtTop()) pulling = true;
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) return super.onTouchEvent(ev);
        float dy = Math.max(0, ev.getY() - downY);
        View c = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (c != null) c.setTranslationY(dy / 2);
                return true;
            case MotionEvent.ACTION_UP:
                if (dy / 2 >= threshold) {
                    refreshing = true;
                    if (c != null) c.setTranslationY(threshold);
                    if (mOnRefreshListener != null) mOnRefreshListener.onRefresh();
                } else {
                    resetContent();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                resetContent();
                return true;
            default:
                return true;
        }
    }
}
