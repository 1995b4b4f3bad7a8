package com.ixrelor.ipcam.lib.intface;

/** Progress of a record downloaded from the SD card: bytes so far, then 1 (done) or 0 with the file. */
public interface DownloadRecodeInterface {
    void onProgress(int size);

    void onFinish(int isSuccess, String filepath);
}
