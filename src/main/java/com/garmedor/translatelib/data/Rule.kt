/*
 * Immutable data class of three strings, compared and copied by value.
 */
package com.garmedor.translatelib.data

data class Rule(
    val tkFunction: String,
    val tkKey: String,
    val tkkRegx: String
)
