// Stand-in for the unserved HLS player library (com.m3u8.player): the play state listener.
package com.m3u8.player.interfaces;

public interface OnPlayStateInterface {
    void onPlayState(int playState);
}
