/*
 * Runs translation jobs on one background-priority worker thread. Core and maximum size are both 1
 * and the queue is unbounded, so submitted jobs wait and run one at a time in submission order.
 */
package app.translate2

import android.os.Process
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class TranslateExecutor : ThreadPoolExecutor(
    poolSize, poolSize, 0, TimeUnit.MILLISECONDS,
    LinkedBlockingQueue(), PriorityThreadFactory()
) {

    private class PriorityThread(runnable: Runnable) : Thread(runnable) {
        /**
         * Process.setThreadPriority without a thread id changes the calling thread, so it must run
         * here inside the worker before the job starts.
         */
        override fun run() {
            // 设置这个线程的优先级
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
            super.run()
        }
    }

    class PriorityThreadFactory : ThreadFactory {
        override fun newThread(runnable: Runnable): Thread {
            return PriorityThread(runnable)
        }
    }

    companion object {
        // 单线程执行翻译任务
        private const val poolSize = 1
    }

}
