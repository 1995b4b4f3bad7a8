package com.ixrelor.ipcam.lib.control;

/** A simulated lagging network: told when each lag starts and ends. */
public interface FakeLaggingInterface {
    void onFakeLaggingState(boolean isLagging);
}
