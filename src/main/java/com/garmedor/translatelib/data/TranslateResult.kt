/*
 * Read-only bundle of a result code, the original and translated text, and an optional listener,
 * each copied from the constructor in init.
 */
package com.garmedor.translatelib.data

import app.translate.TranslateHelper

class TranslateResult(resultCode: Int, originalContent: String?, translatedContent: String?, listener: TranslateHelper.TranslateListener?) {
    val resultCode: Int
    val originalContent: String?
    val translatedContent: String?
    val listener: TranslateHelper.TranslateListener?

    init {
        this.resultCode = resultCode
        this.originalContent = originalContent
        this.translatedContent = translatedContent
        this.listener = listener
    }

}
