// Stands in for the ad mediation SDK's adapter framework (com.yd.saas), which no public registry serves:
// only what its network adapters call. The stand-in core answers "no ad" before a network is chosen,
// so no adapter is ever run.
package com.yd.saas.config.utils.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void addTask(Runnable task) {
        executor.execute(task);
    }
}
