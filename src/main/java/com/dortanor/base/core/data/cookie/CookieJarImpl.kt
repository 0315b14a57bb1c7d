package com.dortanor.base.core.data.cookie

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * 描述: CookieJar backed by a PersistentCookieStore (a new store when none is given).
 */
class CookieJarImpl(cookieStore: PersistentCookieStore?) : CookieJar {

    private val store = cookieStore ?: PersistentCookieStore()

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) = store.add(cookies)

    override fun loadForRequest(url: HttpUrl): List<Cookie> = store.get(url)
}
