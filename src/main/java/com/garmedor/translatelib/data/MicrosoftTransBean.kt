/*
 * Groups a status code, one detected language, and a list of translations.
 */
package com.garmedor.translatelib.data

data class MicrosoftTransBean(
	val StatusCode: Int,
	val detectedLanguage: MicrosoftDetectedLang,
	val translations: List<MicrosoftTranslation>
)
