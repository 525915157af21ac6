/*
 * Holds a Result together with an integer result code and message.
 */
package com.garmedor.translatelib.data

data class Bean(val result: Result, val resultCode: Int, val resultMsg: String) {
}
