/*
 * Stores the signed-in user as one Gson JSON string under a single preferences key and decodes it
 * again on each read.
 */
package com.garmedor.translate.user

import android.content.Context
import android.preference.PreferenceManager
import com.garmedor.translate.service.trans.model.User
import com.google.gson.Gson

/**
 * The signed-in user (with its session token), kept as JSON in the default preferences.
 */
class UserSessionManager private constructor(private val context: Context) {

    val user: User?
        get() = prefs().getString(userKey, null)?.let { Gson().fromJson(it, User::class.java) }

    val token: String?
        get() = user?.utoken

    fun updateUser(user: User?) {
        // A null user puts a null string, which SharedPreferences treats as removing the key, so
        // user and token then read null.
        prefs().edit().putString(userKey, user?.let { Gson().toJson(it) }).apply()
    }

    private fun prefs() = PreferenceManager.getDefaultSharedPreferences(context)

    companion object {
        private const val userKey = "key_user_info"

        @JvmStatic
        fun getInstance(context: Context?): UserSessionManager = UserSessionManager(context!!.applicationContext)

        @JvmStatic
        fun forContext(context: Context?): UserSessionManager = getInstance(context)

        @JvmStatic
        fun getAppContext(context: Context?): UserSessionManager = getInstance(context)
    }
}
