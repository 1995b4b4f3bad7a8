package ppcs.sdk.interfaces;

/** Connection state of a device. */
public interface DeviceConnectCallBack {
    enum ConnectStatus {
        CONNECTING, CONNECT_SUCCESS, CONNECT_LOGIN_SUCCESS, CONNECT_FAIL, CONNECT_OFFLINE, CONNECT_ONLINE,
        CONNECT_PASSWORD_ERROR, CONNECT_REASONING_OFFLINE, CONNECT_SESSION_ERROR;

        /** The number the app stores for a state (DeviceTempCache) and compares against. */
        public final int value = ordinal();
    }

    void onConnectStatus(String did, ConnectStatus status, boolean reConnect);
}
