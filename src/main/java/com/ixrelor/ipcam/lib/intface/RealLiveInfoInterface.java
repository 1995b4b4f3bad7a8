package com.ixrelor.ipcam.lib.intface;

/** Once a second while live: frames a second, KB/s, viewers, lost frames, lens. */
public interface RealLiveInfoInterface {
    void onUpdateFpsAndOnlines(int fps, int netSpeed, int onlines, int lostRate, int shot);

    /** The answer of a recording to MP4 (the older video call hears none). */
    default void onInitMp4Res(int ret) {
    }

    /** The device's sound of the live stream (the older video call hears none). */
    default void onRecvAudioData(byte[] data) {
    }
}
