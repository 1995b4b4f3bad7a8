package ppcs.sdk.interfaces;

/** Every live frame as it comes. */
public interface LiveDataCallBack {
    void onLiveData(ppcs.sdk.bean.LiveAVFrame liveAVFrame);
}
