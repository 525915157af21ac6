/*
 * Holds one key name and key value, both non-null strings.
 */
package com.garmedor.translatelib.data

data class Parameter(
        val keyName: String,
        val keyValue: String
)
