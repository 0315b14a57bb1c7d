/*
 * A lazily created singleton whose methods fetch the preferences file on each call, then read it
 * or write one key. Every write uses apply, which updates the in-memory values at once and saves
 * to disk in the background. A read right after a put sees the new value, but a process killed
 * before the save can lose it.
 */
package com.dortanor.base.core.utils

import android.content.Context
import android.content.SharedPreferences
import com.dortanor.base.core.common.CoreApplication

/**
 * 描述: SharedPreferences工具, one file for the whole app.
 */
class SpUtil private constructor() {

    // the current Application's (the context caches it), not one kept from the first
    private val sp: SharedPreferences
        get() = CoreApplication.instance().getSharedPreferences("base_core_sp", Context.MODE_PRIVATE)

    fun getBoolean(key: String, def: Boolean): Boolean = sp.getBoolean(key, def)

    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun getInt(key: String, def: Int): Int = sp.getInt(key, def)

    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    fun getLong(key: String, def: Long): Long = sp.getLong(key, def)

    fun putLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()

    fun getString(key: String, def: String?): String? = sp.getString(key, def)

    /**
     * A null value removes the key, as SharedPreferences.Editor treats putString with null.
     */
    fun putString(key: String, value: String?) = sp.edit().putString(key, value).apply()

    fun remove(key: String) = sp.edit().remove(key).apply()

    companion object {
        private val INSTANCE by lazy { SpUtil() }

        @JvmStatic
        fun getInstance(): SpUtil = INSTANCE
    }
}
