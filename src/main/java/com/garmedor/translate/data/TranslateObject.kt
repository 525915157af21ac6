/*
 * Bundles nullable text, a package name and a language with the TranslateHelper listener to
 * notify.
 */
package com.garmedor.translate.data

import app.translate.TranslateHelper

class TranslateObject constructor(
    val text: String?,
    val packgeName: String,
    val language: String,
    val translateFinishedListener: TranslateHelper.TranslateListener
)
