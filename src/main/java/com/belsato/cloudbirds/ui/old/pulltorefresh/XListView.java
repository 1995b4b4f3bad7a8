/*
 * The constructor adds a header and a footer TextView, both hidden at first. onTouchEvent measures
 * each drag from downY. Pulling down at the top shows the header, and releasing more than PULL_PX
 * below the start calls onRefresh; refreshing stays true until stopRefresh. Pulling up at the end
 * sets the footer ready, and releasing then calls onLoadMore, which stays in STATE_LOADING until
 * stopLoadMore. With auto load, onScrollStateChanged also loads when the list stops at its end.
 */
package com.belsato.cloudbirds.ui.old.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that loads more when it is pulled up past its end (or, with auto load, when its last row
 * shows) and refreshes when pulled down at its top; the footer tells its state (0 normal, 1 ready
 * to load, 2 loading) until the screen calls stopLoadMore / stopRefresh.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;
    /**
     * Raw pixels, not scaled by screen density.
     */
    private static final float PULL_PX = 80f;

    private IXListViewListener listener;
    private final TextView header;
    private final TextView footer;
    private boolean pullRefresh = true;
    private boolean pullLoad = false;
    private boolean autoLoad = false;
    private boolean refreshing = false;
    private int footerState = STATE_NORMAL;
    private String refreshTime = "";
    /**
     * -1 means no gesture start has been recorded.
     */
    private float downY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        // The header is row 0, so getFirstVisiblePosition() == 0 means the list is at its top.
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
        // The list listens to its own scrolling to drive auto load.
        setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener l) {
        listener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
        // Hides the header but leaves refreshing as it is.
        if (!enable) header.setVisibility(GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
        // Dropping back to normal means a pending ready state cannot trigger a load later.
        if (!enable) setFooterState(STATE_NORMAL);
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setAutoLoadEnable(boolean enable) {
        autoLoad = enable;
    }

    public void setRefreshTime(String time) {
        refreshTime = time == null ? "" : time;
        header.setText(refreshTime);
    }

    public int getFooterViewState() {
        return footerState;
    }

    public void stopRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void stopLoadMore() {
        setFooterState(STATE_NORMAL);
    }

    private void setFooterState(int state) {
        footerState = state;
        // Loading shows "…", ready shows "↑", and normal shows nothing.
        footer.setText(state == STATE_LOADING ? "…" : state == STATE_READY ? "↑" : "");
    }

    private void startLoadMore() {
        // Prevents a second onLoadMore while one is in progress, and any load when loading is
        // disabled.
        if (!pullLoad || footerState == STATE_LOADING) return;
        setFooterState(STATE_LOADING);
        if (listener != null) listener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no recorded start measures from where it is first seen.
                if (downY < 0) downY = ev.getRawY();
                float dy = ev.getRawY() - downY;
                if (pullRefresh && !refreshing && getFirstVisiblePosition() == 0 && dy > 0) {
                    header.setVisibility(VISIBLE);
                } else if (pullLoad && footerState != STATE_LOADING && getLastVisiblePosition() == getCount() - 1 && dy < 0) {
                    // Example: pulled up 100 px gives ready; easing back to 50 px returns to
                    // normal.
                    setFooterState(-dy > PULL_PX ? STATE_READY : STATE_NORMAL);
                }
                break;
            // Every other action, up and cancel included, ends the gesture and clears downY.
            default:
                float d = downY < 0 ? 0 : ev.getRawY() - downY;
                downY = -1;
                // Refresh needs a release more than 80 px below the start while the header row is
                // visible.
                if (pullRefresh && !refreshing && getFirstVisiblePosition() == 0 && d > PULL_PX) {
                    refreshing = true;
                    if (listener != null) listener.onRefresh();
                } else if (footerState == STATE_READY) {
                    startLoadMore();
                } else if (!refreshing) {
                    // A short pull hides the header again unless a refresh is running.
                    header.setVisibility(GONE);
                }
                break;
        }
        // The list still gets the event, so normal scrolling goes on.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // autoLoad alone is not enough: startLoadMore still requires pullLoad.
        if (autoLoad && scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
