/*
 * Wraps a single non-null Int named array, compared by value.
 */
package com.garmedor.translatelib.data

data class ResolutionRule(
        val array: Int
)
