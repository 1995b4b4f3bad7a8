package com.ixrelor.ipcam.lib.intface;

/** Once a second while live: frames a second, KB/s, viewers, lost frames, lens. */
public interface RealLiveInfoInterface {
    void onUpdateFpsAndOnlines(int fps, int netSpeed, int onlines, int lostRate, int shot);
}
