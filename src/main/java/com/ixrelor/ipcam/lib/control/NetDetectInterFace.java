package com.ixrelor.ipcam.lib.control;

/** Told when the phone's network changes: 0 none, 1 wifi, 2 mobile. */
public interface NetDetectInterFace {
    void onNetChange(int netInfo);
}
