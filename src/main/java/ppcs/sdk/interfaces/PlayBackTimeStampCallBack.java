package ppcs.sdk.interfaces;

/** The time (ms) of the playback frame shown. */
public interface PlayBackTimeStampCallBack {
    void onPlayBackTimeStampCall(long timeStamp, boolean isUseLowPowerWay);
}
