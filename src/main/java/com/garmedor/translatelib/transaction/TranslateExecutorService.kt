/*
 * Runs translation tasks on a pool whose core and maximum sizes are both DEFAULT_THREAD_COUNT.
 * Extra tasks wait in an unbounded LinkedBlockingQueue, so capacity never rejects them. Each
 * worker lowers its own priority to background before running.
 */
package com.garmedor.translatelib.transaction

import android.os.Process

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class TranslateExecutorService : ThreadPoolExecutor(DEFAULT_THREAD_COUNT, DEFAULT_THREAD_COUNT, 0, TimeUnit.MILLISECONDS,
        LinkedBlockingQueue(), TranslateThreadFactory()) {

    class TranslateThreadFactory : ThreadFactory {

        override fun newThread(r: Runnable): Thread {
            return TranslateThread(r)
        }
    }

    private class TranslateThread(r: Runnable) : Thread(r) {

        override fun run() {
            // The priority is set inside run, so it applies to the worker thread itself before the
            // pool's task loop starts.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
            super.run()
        }
    }

    companion object {

        /**
         * With a count of 1, tasks run one at a time in the order they were submitted.
         */
        private var DEFAULT_THREAD_COUNT = 1
    }
}
