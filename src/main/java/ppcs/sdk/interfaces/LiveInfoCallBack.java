package ppcs.sdk.interfaces;

/** Once a second while live: the last pts, the rate in KB/s and the viewers online; and lens switches. */
public interface LiveInfoCallBack {
    void onLiveInfoCall(String did, int ch, int pts, float kbs, int online);

    void onShot(int shot, int pts);
}
