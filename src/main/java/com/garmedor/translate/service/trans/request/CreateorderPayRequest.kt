/*
 * Holds two integer fields, proid and ptype, compared by data-class value equality.
 */
package com.garmedor.translate.service.trans.request

data class CreateorderPayRequest(
    val proid: Int,
    val ptype: Int
)
