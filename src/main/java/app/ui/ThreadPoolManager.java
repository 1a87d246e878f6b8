/*
 * Runs submitted Runnables on one process-wide pool of four daemon threads, all named app-pool;
 * callers reach it through getInstance() and hand work to execute(), which queues tasks while all
 * four threads are busy.
 */
package app.ui;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Background work off the main thread, on a small shared pool. */
public final class ThreadPoolManager {
    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "app-pool");
        t.setDaemon(true);
        return t;
    });

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }
}
