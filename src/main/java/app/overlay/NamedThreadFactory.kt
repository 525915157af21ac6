/*
 * Wraps the JDK default thread factory, keeping its thread settings but renaming each new thread.
 */
package app.overlay

import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory(private val mBaseName: String) : ThreadFactory {

    private val threadCount: AtomicInteger = AtomicInteger(0)

    private val delegate: ThreadFactory = Executors.defaultThreadFactory()

    override fun newThread(runnable: Runnable): Thread {

        val thread = delegate.newThread(runnable)
        // The counter starts at 0, so base name "ocr" yields ocr-0, then ocr-1, and so on.
        thread.name = mBaseName + "-" + threadCount.getAndIncrement()
        return thread
    }
}
