/*
 * Plain class, so equality is by reference; content may be null.
 */
package com.garmedor.translatelib.data

class RequestNetResult(
    val content: String?,
    val responseCode: Int
)
