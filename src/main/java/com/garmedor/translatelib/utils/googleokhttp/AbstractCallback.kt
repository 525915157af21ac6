package com.garmedor.translatelib.utils.googleokhttp

import okhttp3.Call
import okhttp3.Response

/**
 * Subclasses receive exactly one of succeed or failed for each response.
 */
abstract class AbstractCallback {

    abstract fun succeed(call: Call?, response: Response)

    abstract fun failed(call: Call?, e: Exception?)
}
