// Stands in for WifiUtils' connection error codes (com.thanosfisherman.wifiutils, not on Maven Central).
package com.thanosfisherman.wifiutils.wifiConnect;

public enum ConnectionErrorCode {
    COULD_NOT_CONNECT,
    TIMEOUT_OCCURRED
}
