/*
 * Pairs a text string with a to string, compared by value.
 */
package com.garmedor.translatelib.data

data class MicrosoftTranslation(
	val text: String,
	val to: String
)
