package ppcs.sdk.interfaces;

/** Told when live video or audio data of a channel arrives. */
public interface VideoDataComeCallBack {
    void onVideoDataComeCall(String did, int ch);

    void onAudioDataComeCall(String did, int ch);
}
