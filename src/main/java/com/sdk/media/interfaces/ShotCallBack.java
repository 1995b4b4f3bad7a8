package com.sdk.media.interfaces;

/** Told which lens (0 wide, 1 tele) the picture shown comes from when it switches. */
public interface ShotCallBack {
    void onShot(int lens);
}
