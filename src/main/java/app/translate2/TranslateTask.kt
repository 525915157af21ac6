/*
 * Runnable holding a dispatcher, network fetcher and context, plus an optional Future assigned
 * through setFuture.
 */
package app.translate2

import android.content.Context
import network.NetworkFetcher
import java.util.concurrent.Future

class TranslateTask(
    private val dispatcher: TranslateDispatcher,
    private val networkFetcher : NetworkFetcher,
    private val context: Context,
) : Runnable {

    private var future: Future<*>? = null

    fun setFuture(future: Future<*>?) {
        this.future = future
    }


    override fun run() {
    }
}
