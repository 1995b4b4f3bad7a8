// Stands in for the chanven pull-to-refresh library (com.chanven.lib.cptr), which no registry
// serves: the frame with the classic text header (its title view has the app's id
// ptr_classic_header_rotate_view_header_title). autoRefresh() refreshes as a pull past the
// refresh offset does, when pulling is on; refreshComplete() ends the refresh. The header's
// handlers and the refresh handler are told each step.
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

public class PtrClassicFrameLayout extends PtrFrameLayout {
    private final List<PtrUIHandler> uiHandlers = new ArrayList<>();
    private final PtrIndicator indicator = new PtrIndicator();
    private PtrHandler ptrHandler;
    private boolean pullToRefresh = true;
    private byte status = PTR_STATUS_INIT;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout header = new LinearLayout(context);
        TextView title = new TextView(context);
        title.setId(getResources().getIdentifier("ptr_classic_header_rotate_view_header_title", "id", context.getPackageName()));
        header.addView(title);
        setHeaderView(header);
        setOffsetToRefresh((int) (60 * getResources().getDisplayMetrics().density));
    }

    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    public boolean isPullToRefresh() {
        return pullToRefresh;
    }

    public void setPtrHandler(PtrHandler handler) {
        ptrHandler = handler;
    }

    /** Adds a header handler. */
    public void addPtrUIHandler(PtrUIHandler handler) {
        if (handler != null && !uiHandlers.contains(handler)) uiHandlers.add(handler);
    }

    /** Refreshes, as a pull past the refresh offset does (not while pulling is off or a refresh runs). */
    public void autoRefresh() {
        if (!pullToRefresh || status == PTR_STATUS_LOADING) return;
        status = PTR_STATUS_PREPARE;
        for (PtrUIHandler h : new ArrayList<>(uiHandlers)) h.onUIRefreshPrepare(this);
        indicator.setCurrentPos(getOffsetToRefresh());
        for (PtrUIHandler h : new ArrayList<>(uiHandlers)) h.onUIPositionChange(this, false, status, indicator);
        status = PTR_STATUS_LOADING;
        for (PtrUIHandler h : new ArrayList<>(uiHandlers)) h.onUIRefreshBegin(this);
        if (ptrHandler != null) ptrHandler.onRefreshBegin(this);
    }

    /** Ends the refresh under way. */
    public void refreshComplete() {
        if (status != PTR_STATUS_LOADING) return;
        status = PTR_STATUS_COMPLETE;
        for (PtrUIHandler h : new ArrayList<>(uiHandlers)) h.onUIRefreshComplete(this);
        indicator.setCurrentPos(0);
        status = PTR_STATUS_INIT;
        for (PtrUIHandler h : new ArrayList<>(uiHandlers)) h.onUIReset(this);
    }
}
