/*
 * Pairs a content string with an integer response code, compared by value.
 */
package com.garmedor.translatelib.data

data class GoogleBean(
   val content: String,
   val responseCode: Int
)
