/*
 * Builds OkHttpClients through HttpModule and checks what HttpConfig puts on them: logging, extra
 * interceptors, timeouts, proxy and cookies. The first test calls the stub server on PORT. The
 * cookie test runs its own JDK HttpServer on a free port and stops it in finally. Each client()
 * call makes a new module and a new client, and the cookie test relies on this to show that
 * cookies outlive a single client.
 */
package com.cq.zfcxjw.ss

import com.dortanor.base.core.common.HttpConfig
import com.dortanor.base.core.injection.module.HttpModule
import com.sun.net.httpserver.HttpServer
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.InetSocketAddress
import java.net.Proxy

/** The client HttpModule builds from its HttpConfig. */
class HttpModuleTest : AppTest() {
    /**
     * Builds the builder first, then the client from it, so that settings from both steps are
     * present.
     */
    private fun client(config: HttpConfig): OkHttpClient = HttpModule(config).run { provideClient(provideOkHttpBuilder()) }

    /**
     * use closes the response after the whole body has been read as a string.
     */
    private fun OkHttpClient.get(url: String) = newCall(Request.Builder().url(url).build()).execute().use { it.body()!!.string() }

    @Test
    fun interceptorsTimeoutsAndProxy() {
        val logged = mutableListOf<String>()
        val config = HttpConfig(isShowLog = true, logger = HttpLoggingInterceptor.Logger { logged += it }, connectTimeout = 5, readTimeout = 6, writeTimeout = 7,
            interceptors = listOf(Interceptor { chain -> chain.proceed(chain.request().newBuilder().header("X-Added", "yes").build()) }))
        val client = client(config)
        client.get("http://127.0.0.1:$PORT/api/app/v1/version/check")
        // The header comes only from the config's interceptor, so finding it in the log shows that
        // logging sees requests after that interceptor has run.
        assertTrue(logged.toString(), "X-Added: yes" in logged)
        // Timeouts are given in seconds: 5, 6 and 7 become 5000, 6000 and 7000 ms.
        assertEquals(listOf(5000, 6000, 7000), listOf(client.connectTimeoutMillis(), client.readTimeoutMillis(), client.writeTimeoutMillis()))
        assertNull(client.proxy())
        // The default config leaves the proxy null; isCanProxy = false sets it to NO_PROXY.
        assertEquals(Proxy.NO_PROXY, client(HttpConfig(isCanProxy = false)).proxy())
    }

    @Test
    fun cookiesOutliveTheClient() {
        // Port 0 lets the system pick a free port, which is read back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            when (exchange.requestURI.path) {
                "/set" -> exchange.responseHeaders.add("Set-Cookie", "sid=abc; Path=/; Max-Age=3600")
                "/drop" -> exchange.responseHeaders.add("Set-Cookie", "sid=; Path=/; Max-Age=0")
            }
            // The body echoes the request's Cookie header, so an empty body means no cookie was
            // sent.
            val body = (exchange.requestHeaders.getFirst("Cookie") ?: "").toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val base = "http://127.0.0.1:${server.address.port}"
            client(HttpConfig()).get("$base/set")
            // A brand-new client still sends the cookie set through an earlier client, so the
            // cookie store is not tied to one client.
            assertEquals("sid=abc", client(HttpConfig()).get("$base/echo"))
            client(HttpConfig()).get("$base/drop")
            // Max-Age=0 removes the cookie, so the next new client sends none.
            assertEquals("", client(HttpConfig()).get("$base/echo"))
        } finally {
            server.stop(0)
        }
    }
}
