package com.ixrelor.ipcam.lib.intface;

import android.view.MotionEvent;

/** Touches on the playback view, and the end of the record played. */
public interface PlayRecodeInterface {
    void onSingleTapUp();

    void onScale(float scale);

    void onOtherEvent(MotionEvent event);

    void onVideoStop();
}
