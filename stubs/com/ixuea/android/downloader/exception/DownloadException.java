// Stands in for the android-downloader library (com.ixuea), which no public registry serves: why a
// download failed.
package com.ixuea.android.downloader.exception;

public class DownloadException extends Exception {
    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }
}
