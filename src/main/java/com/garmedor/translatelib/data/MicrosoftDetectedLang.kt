/*
 * Pairs a language string with a floating-point score, compared by value.
 */
package com.garmedor.translatelib.data

data class MicrosoftDetectedLang(
	val language: String,
	val score: Float
)
