package ppcs.sdk.interfaces;

/** A live stream that lags was connected again. */
public interface LaggingReConnectCallBack {
    void onLaggingReConnectCallBack(String did, String devType, String iccid, String serviceIp, String localIp);
}
