// Stands in for the chanven pull-to-refresh library (com.chanven.lib.cptr), which no registry
// serves: the header's position indicator under its shortened names (k now, j at the move before).
package com.chanven.lib.cptr.a;

import com.chanven.lib.cptr.indicator.PtrIndicator;

public class a_2 extends PtrIndicator {
    public int k() {
        return getCurrentPosY();
    }

    public int j() {
        return getLastPosY();
    }
}
