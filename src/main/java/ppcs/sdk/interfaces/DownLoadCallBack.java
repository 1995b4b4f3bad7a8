package ppcs.sdk.interfaces;

/** Each packet of a file downloaded from the SD card. */
public interface DownLoadCallBack {
    void onDownLoad(String did, int channel, int pkgIndex, int packetSize, boolean isEnd, byte[] content);
}
