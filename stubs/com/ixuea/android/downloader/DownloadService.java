// Stands in for the android-downloader library (com.ixuea), which no public registry serves: a
// download manager that fetches each URL on a worker thread into its file, telling the listener on
// the main thread.
package com.ixuea.android.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixuea.android.downloader.callback.DownloadListener;
import com.ixuea.android.downloader.callback.DownloadManager;
import com.ixuea.android.downloader.domain.DownloadInfo;
import com.ixuea.android.downloader.exception.DownloadException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DownloadService {
    private static DownloadManager manager;

    private DownloadService() {
    }

    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (manager == null) manager = new Manager();
        return manager;
    }

    private static final class Manager implements DownloadManager {
        private final Handler main = new Handler(Looper.getMainLooper());
        private ExecutorService executor = Executors.newFixedThreadPool(2);

        private void tell(DownloadInfo info, java.util.function.Consumer<DownloadListener> call) {
            DownloadListener listener = info.getDownloadListener();
            if (listener != null) main.post(() -> call.accept(listener));
        }

        @Override
        public synchronized void download(DownloadInfo info) {
            if (executor.isShutdown()) executor = Executors.newFixedThreadPool(2);
            info.setStopped(false);
            tell(info, DownloadListener::onWaited);
            executor.execute(() -> run(info));
        }

        private void run(DownloadInfo info) {
            tell(info, DownloadListener::onStart);
            File file = new File(info.getPath());
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
                long size = connection.getContentLengthLong();
                File parent = file.getParentFile();
                if (parent != null) parent.mkdirs();
                // The file is rewritten from its start each time, so a download run again after
                // pause begins at zero, unlike the library, which continues a paused download from
                // where it stopped.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long progress = 0;
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        if (info.isStopped()) {
                            tell(info, DownloadListener::onPaused);
                            return;
                        }
                        out.write(buffer, 0, n);
                        progress += n;
                        final long done = progress;
                        tell(info, l -> l.onDownloading(done, size));
                    }
                }
                tell(info, DownloadListener::onDownloadSuccess);
            } catch (Exception e) {
                tell(info, l -> l.onDownloadFailed(new DownloadException(e.getMessage(), e)));
            }
        }

        @Override
        public void pause(DownloadInfo info) {
            info.setStopped(true);
        }

        @Override
        public void remove(DownloadInfo info) {
            info.setStopped(true);
            new File(info.getPath()).delete();
            tell(info, DownloadListener::onRemoved);
        }

        @Override
        public synchronized void destroy() {
            executor.shutdownNow();
        }
    }
}
