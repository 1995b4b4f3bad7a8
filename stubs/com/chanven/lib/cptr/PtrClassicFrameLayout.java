// Stands in for the chanven pull-to-refresh library (com.chanven.lib.cptr), which no registry
// serves: the frame with the classic text header (its title view has the app's id
// ptr_classic_header_rotate_view_header_title). d() refreshes as a pull past the refresh offset
// does, when pulling is on; c() ends the refresh. The header's handlers and the refresh handler
// are told each step under their shortened names.
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PtrClassicFrameLayout extends PtrFrameLayout {
    private final List<c> uiHandlers = new ArrayList<>();
    private final com.chanven.lib.cptr.a.a_2 indicator = new com.chanven.lib.cptr.a.a_2();
    private a_2 ptrHandler;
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

    public void setPtrHandler(a_2 handler) {
        ptrHandler = handler;
    }

    /** Adds a header handler. */
    public void a(c handler) {
        if (handler != null && !uiHandlers.contains(handler)) uiHandlers.add(handler);
    }

    /** Refreshes, as a pull past the refresh offset does (not while pulling is off or a refresh runs). */
    public void d() {
        if (!pullToRefresh || status == PTR_STATUS_LOADING) return;
        status = PTR_STATUS_PREPARE;
        for (c h : new ArrayList<>(uiHandlers)) h.b(this);
        indicator.setCurrentPos(getOffsetToRefresh());
        for (c h : new ArrayList<>(uiHandlers)) h.a(this, false, status, indicator);
        status = PTR_STATUS_LOADING;
        for (c h : new ArrayList<>(uiHandlers)) h.c(this);
        if (ptrHandler != null) ptrHandler.a(this);
    }

    /** Ends the refresh under way. */
    public void c() {
        if (status != PTR_STATUS_LOADING) return;
        status = PTR_STATUS_COMPLETE;
        for (c h : new ArrayList<>(uiHandlers)) h.d(this);
        indicator.setCurrentPos(0);
        status = PTR_STATUS_INIT;
        for (c h : new ArrayList<>(uiHandlers)) h.a(this);
    }
}
