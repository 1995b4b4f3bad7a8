// Stands in for the android-downloader library (com.ixuea), which no public registry serves.
package com.ixuea.android.downloader.callback;

import com.ixuea.android.downloader.domain.DownloadInfo;

public interface DownloadManager {
    void download(DownloadInfo downloadInfo);

    void pause(DownloadInfo downloadInfo);

    void remove(DownloadInfo downloadInfo);

    void destroy();
}
