package ppcs.sdk.interfaces;

/** Whether a low-power device is in always-on video. */
public interface AovStateCallBack {
    void onAovState(String did, boolean haveAov);
}
