package com.dortanor.base.core.data.cookie

import android.content.Context
import com.dortanor.base.core.common.CoreApplication
import okhttp3.Cookie
import okhttp3.HttpUrl

/**
 * 描述: cookies kept in SharedPreferences, one entry per domain, path and name, so they outlive
 * the client and the process. An expired cookie received from the server removes the entry.
 */
class PersistentCookieStore {

    private val prefs by lazy {
        CoreApplication.instance().getSharedPreferences("base_core_cookies", Context.MODE_PRIVATE)
    }

    @Synchronized
    fun add(cookies: List<Cookie>) {
        val editor = prefs.edit()
        val now = System.currentTimeMillis()
        for (cookie in cookies) {
            val key = "${cookie.domain()}|${cookie.path()}|${cookie.name()}"
            if (cookie.expiresAt() <= now) editor.remove(key) else editor.putString(key, cookie.toString())
        }
        editor.apply()
    }

    @Synchronized
    fun get(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        return prefs.all.mapNotNull { (key, value) ->
            // A host-only cookie's text has no domain, so it is parsed against its own domain.
            val origin = HttpUrl.parse("http://${key.substringBefore('|')}/")
            if (origin == null || value !is String) null else Cookie.parse(origin, value)
        }.filter { it.expiresAt() > now && it.matches(url) }
    }
}
