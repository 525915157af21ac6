/*
 * Request body for a payment status check; only protype is non-nullable.
 */
package com.garmedor.translate.service.trans.request

data class CheckPayRequest(
    val protype: Int,
    val proid: String?,
    val paytoken: String?,
    val orderid: String?
)
