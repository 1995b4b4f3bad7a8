// Stands in for the chanven pull-to-refresh library (com.chanven.lib.cptr), which no registry
// serves: the header's position now and at the move before.
package com.chanven.lib.cptr.indicator;

public class PtrIndicator {
    private int mCurrentPos;
    private int mLastPos;

    public void setCurrentPos(int current) {
        mLastPos = mCurrentPos;
        mCurrentPos = current;
    }

    public int getCurrentPosY() {
        return mCurrentPos;
    }

    public int getLastPosY() {
        return mLastPos;
    }
}
