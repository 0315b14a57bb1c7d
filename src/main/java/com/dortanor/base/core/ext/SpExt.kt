/*
 * Top-level functions that forward to the shared SpUtil instance, so every read and write goes to
 * one preferences file.
 */
package com.dortanor.base.core.ext

import com.dortanor.base.core.utils.SpUtil

/*
 * SharedPreferences shortcuts over SpUtil: getLong(key, def), or "key".getLong().
 */

fun getBool(key: String, def: Boolean): Boolean = SpUtil.getInstance().getBoolean(key, def)

fun putBool(key: String, value: Boolean) = SpUtil.getInstance().putBoolean(key, value)

fun getInt(key: String, def: Int): Int = SpUtil.getInstance().getInt(key, def)

fun putInt(key: String, value: Int) = SpUtil.getInstance().putInt(key, value)

fun getLong(key: String, def: Long): Long = SpUtil.getInstance().getLong(key, def)

fun putLong(key: String, value: Long) = SpUtil.getInstance().putLong(key, value)

fun getString(key: String, def: String? = null): String? = SpUtil.getInstance().getString(key, def)

fun putString(key: String, value: String?) = SpUtil.getInstance().putString(key, value)

/**
 * Reads 0 when the key has never been written.
 */
fun String.getLong(): Long = SpUtil.getInstance().getLong(this, 0L)

@JvmName("putLongOfKey")
fun String.putLong(value: Long) = SpUtil.getInstance().putLong(this, value)
