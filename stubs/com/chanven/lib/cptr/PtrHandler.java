// Stands in for the chanven pull-to-refresh library (com.chanven.lib.cptr), which no registry
// serves: what the frame asks before a refresh and tells when one begins.
package com.chanven.lib.cptr;

import android.view.View;

public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
