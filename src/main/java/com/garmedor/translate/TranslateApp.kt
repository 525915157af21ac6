package com.garmedor.translate

import android.app.Application

/** Minimal app object for the engine branch (getInstance only); the lead's full version replaces it. */
class TranslateApp : Application() {
    override fun onCreate() {
        super.onCreate()
        app = this
    }

    companion object {
        private lateinit var app: TranslateApp

        @JvmStatic
        fun getInstance(): TranslateApp = app
    }
}
