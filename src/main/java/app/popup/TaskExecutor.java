/*
 * Runs background tasks on one shared scheduled pool, created on first use, with 5 core threads
 * named "AsyncTask #n". When the pool rejects a task, the handler throws
 * RejectedExecutionException. The message names the task's enclosing class when reflection can
 * find it, and the task's own class otherwise.
 */
package app.popup;

import java.lang.reflect.Field;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {
    private static ScheduledThreadPoolExecutor executor;

    /**
     * The pool is created lazily, on the first call.
     */
    public static void execute(Runnable command) {
        if (executor == null) {
            executor = createExecutor(5, 20, taskThreadFactory);
        }
        executor.execute(command);
    }

    /**
     * Numbers threads from 1 upward for the life of the pool.
     */
    private static final ThreadFactory taskThreadFactory = new ThreadFactory() {
        private final AtomicInteger threadCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "AsyncTask #" + threadCount.getAndIncrement());
        }
    };

    private static final ThreadFactory dbThreadFactory = new ThreadFactory() {
        private final AtomicInteger threadCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "dbTask #" + threadCount.getAndIncrement());
        }
    };


    /**
     * A ScheduledThreadPoolExecutor queues tasks on an unbounded queue, so extra tasks wait for
     * the core threads.
     */
    private static ScheduledThreadPoolExecutor createExecutor(int corePoolSize, int maxPoolSize, ThreadFactory threadFactory) {
        // 线程池
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(corePoolSize, threadFactory);
        executor.setMaximumPoolSize(maxPoolSize); // 设置最大线程数
        executor.setKeepAliveTime(1, TimeUnit.SECONDS); // 设置非核心线程的空闲时间
        // 设置拒绝策略，抛出异常
        executor.setRejectedExecutionHandler(new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                String hint = "";
                try {
                    // For an inner or anonymous class, this$0 holds the enclosing instance, so the
                    // message names the class that created the task.
                    Field field = r.getClass().getDeclaredField("this$0");
                    field.setAccessible(true);
                    hint = field.get(r).getClass().getName();
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    // Plain or static task classes have no such field, so the message uses their
                    // own name.
                    hint = r.getClass().getName();
                }
                throw new RejectedExecutionException("Task " + hint +  " rejected from " + executor.toString());
            }
        });
        return executor;
    }
}
