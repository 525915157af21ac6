/*
 * Carries one translation request: the text, source and target language, package name, a listener
 * and a type code. The primary constructor's init block copies the non-null arguments into
 * nullable properties. The secondary constructor also sets translateType, which otherwise stays
 * TranslateConstants.typeNone. Equality and hash both use only text and packageName.
 */
package com.garmedor.translatelib.data

import app.translate.TranslateConstants
import app.translate.TranslateHelper

class TranslateData(
    text: String, fromLanguage: String, toLanguage: String, packageName: String,
    val listener: TranslateHelper.TranslateListener
) {
    var text: String? = null
        private set
    var fromLanguage: String? = null
    var toLanguage: String? = null
        private set
    private var packageName: String? = null
    var translateType: Int = TranslateConstants.typeNone

    constructor(
        text: String,
        fromLanguage: String,
        toLanguage: String,
        packageName: String,
        listener: TranslateHelper.TranslateListener,
        translateType: Int
    ) : this(text, fromLanguage, toLanguage, packageName, listener) {
        // This runs after the delegated constructor and its init block, so it overwrites the
        // default.
        this.translateType = translateType
    }

    init {
        this.fromLanguage = fromLanguage
        this.toLanguage = toLanguage
        this.text = text
        this.packageName = packageName
    }

    // Two requests are the same when they carry the same text for the same package
    override fun equals(other: Any?): Boolean {
        val data = other as TranslateData
        return if (text != null && packageName != null) {
            text == data.text && packageName == data.packageName
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // The non-null assertions hold because init sets both fields from non-null parameters and
        // no other code here reassigns them.
        var result = packageName!!.hashCode()
        result = 31 * result + text!!.hashCode()
        return result
    }

}
