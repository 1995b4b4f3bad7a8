// Stands in for the chanven pull-to-refresh library (com.chanven.lib.cptr), which no registry
// serves: the refresh handler whose subclass is told by onRefreshBegin() that a refresh begins; a
// pull may refresh while the content shows its top.
package com.chanven.lib.cptr;

import android.view.View;

public abstract class PtrDefaultHandler implements PtrHandler {
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content == null || !content.canScrollVertically(-1);
    }
}
