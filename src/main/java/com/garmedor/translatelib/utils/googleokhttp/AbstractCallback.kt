/*
 * Adapts OkHttp's Callback so responses go to succeed and I/O failures go to failed, both
 * abstract.
 */
package com.garmedor.translatelib.utils.googleokhttp

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

abstract class AbstractCallback : Callback {

    override fun onResponse(call: Call, response: Response) = succeed(call, response)

    override fun onFailure(call: Call, e: IOException) = failed(call, e)

    abstract fun succeed(call: Call?, response: Response)

    /**
     * Takes any Exception, so subclasses can report non-I/O errors too.
     */
    abstract fun failed(call: Call?, e: Exception?)
}
