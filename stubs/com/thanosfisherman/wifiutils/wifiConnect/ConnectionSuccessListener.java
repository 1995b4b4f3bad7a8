// Stands in for WifiUtils' connection result listener (com.thanosfisherman.wifiutils, not on Maven Central).
package com.thanosfisherman.wifiutils.wifiConnect;

public interface ConnectionSuccessListener {
    void success();

    void failed(ConnectionErrorCode errorCode);
}
