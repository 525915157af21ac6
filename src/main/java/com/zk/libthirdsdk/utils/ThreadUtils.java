/*
 * Runs background tasks on one shared, lazily created scheduled pool. It posts work to the main
 * thread through a lazily created Handler on the main looper. reset() swaps both for new instances
 * and shuts the old pool down, so tasks already submitted to it still finish while new ones go to
 * the fresh pool.
 */
package com.zk.libthirdsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils {

    private static ScheduledThreadPoolExecutor executor;
    private static Handler mainHandler = null;
    /**
     * Synchronized so that concurrent first calls create a single pool. Any failure, including the
     * rejection thrown by the handler below, is printed and dropped.
     */
    public static synchronized void execute(Runnable runnable) {
        try {
            if (executor == null) {
                executor = createExecutor(5, 20, asyncTaskThreadFactory);
            }
            executor.execute(runnable);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void postToMainThread(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    public static void postToMainThreadDelayed(Runnable r, long ms) {
        if (r == null) {
            return;
        }

        // Negative delays are clamped to 0, so the runnable is posted to run as soon as possible.
        if (ms < 0) {
            ms = 0;
        }

        getMainHandler().postDelayed(r, ms);
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        return mainHandler;
    }

    /**
     * Names pool threads AsyncTask #1, #2 and so on, numbered per factory.
     */
    private static final ThreadFactory asyncTaskThreadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "AsyncTask #" + counter.getAndIncrement());
        }
    };

    private static final ThreadFactory dbTaskThreadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "dbTask #" + counter.getAndIncrement());
        }
    };

    private static ScheduledThreadPoolExecutor createExecutor(int corePoolSize, int maxPoolSize, ThreadFactory factory) {
        // A ScheduledThreadPoolExecutor keeps an unbounded queue, so it runs at most corePoolSize
        // threads (5 here) and queues the rest. The maximum and keep-alive set next do not add
        // threads.
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(corePoolSize, factory);
        executor.setMaximumPoolSize(maxPoolSize);
        executor.setKeepAliveTime(1L, TimeUnit.SECONDS);
        executor.setRejectedExecutionHandler(new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                String taskName;
                try {
                    // For an inner-class runnable, the synthetic this$0 field names the enclosing
                    // class. Other runnables fall back to their own class name.
                    Field field = r.getClass().getDeclaredField("this$0");
                    field.setAccessible(true);
                    taskName = field.get(r).getClass().getName();
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    taskName = r.getClass().getName();
                }

                throw new RejectedExecutionException("Task " + taskName + " rejected from " + executor.toString());
            }
        });
        return executor;
    }

    public static synchronized void reset() {
        if (executor != null) {
            executor.shutdown();
        }
        executor = createExecutor(5, 20, asyncTaskThreadFactory);
        // A Handler obtained before the reset still posts to the main thread, but callbacks posted
        // through it cannot be removed through the new one.
        mainHandler = new Handler(Looper.getMainLooper());
    }
}
