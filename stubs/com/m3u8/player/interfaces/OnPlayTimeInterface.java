// Stand-in for the unserved HLS player library (com.m3u8.player): the play position listener.
package com.m3u8.player.interfaces;

public interface OnPlayTimeInterface {
    void onPlayTime(long timeMs);
}
