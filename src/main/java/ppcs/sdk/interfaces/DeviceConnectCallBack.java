/*
 * Passes a device's connection state, keyed by did, to a listener as one of nine statuses plus a
 * reConnect flag.
 */
package ppcs.sdk.interfaces;

/** Connection state of a device. */
public interface DeviceConnectCallBack {
    enum ConnectStatus {
        /**
         * Codes differ from ordinal(): CONNECT_OFFLINE is 0 yet declared fifth, so map by value.
         */
        CONNECTING(1), CONNECT_SUCCESS(2), CONNECT_LOGIN_SUCCESS(3), CONNECT_FAIL(4), CONNECT_OFFLINE(0), CONNECT_ONLINE(5),
        CONNECT_PASSWORD_ERROR(6), CONNECT_REASONING_OFFLINE(7), CONNECT_SESSION_ERROR(8);

        public final int value;

        ConnectStatus(int value) {
            this.value = value;
        }
    }

    void onConnectStatus(String did, ConnectStatus status, boolean reConnect);
}
