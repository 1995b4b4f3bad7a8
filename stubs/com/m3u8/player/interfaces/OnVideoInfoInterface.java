// Stand-in for the unserved HLS player library (com.m3u8.player): the video size listener.
package com.m3u8.player.interfaces;

public interface OnVideoInfoInterface {
    void onVideoInfo(int videoWidth, int videoHeight);
}
