/*
 * Checks how expired and refused tokens are handled against the stub server. An expired access
 * token triggers a refresh and a retried request. A refused refresh token logs the user out once
 * and closes every open screen. Each test logs in the seeded user, then makes the server reject
 * the stored access tokens before the screens send their requests.
 */
package com.cq.zfcxjw.ss

import android.Manifest.permission.*
import android.content.Intent
import com.cq.zfcxjw.ss.server.StubServer
import com.cq.zfcxjw.ss.ui.activity.LoginActivity
import com.cq.zfcxjw.ss.ui.activity.MainActivity
import com.cq.zfcxjw.ss.ui.activity.MessageDetailActivity
import com.cq.zfcxjw.ss.ui.activity.SplashActivity
import com.cq.zfcxjw.ss.utils.SpLoginManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** An expired token is refreshed and the request sent again; a refused refresh logs out. */
class TokenTest : AppTest() {
    /**
     * Toast the app shows when a request fails on the token and the refresh starts.
     */
    private val expiredToast = "token错误或过期,开始请求token!"

    @Test
    fun expiredTokenIsRefreshedAndTheRequestRetried() {
        // the app opened again after the token's lifetime: splash, then Main
        shadowOf(app).grantPermissions(CAMERA, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION,
            READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE)
        val user = loginSeededUser()
        StubServer.expireAccessTokens()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Main is built from the intent the splash started, so the path matches a real restart.
        val main = launch<MainActivity>(nextStarted())
        // the version check (a request that needs the token) gets through: its dialog shows
        idleUntil { main.supportFragmentManager.findFragmentByTag("update_dialog") != null }
        assertTrue(ShadowToast.shownToastCount() > 0 && ShadowToast.showedToast(expiredToast))
        val manager = SpLoginManager.getInstance()
        // Both tokens changed, so the refresh response replaced them rather than leaving the old
        // pair.
        assertNotEquals(user.accessToken, manager.userToken)
        assertNotEquals(user.refreshToken, manager.refreshToken)
        assertTrue(manager.isUserLogin)
        assertFalse(main.isFinishing)
    }

    /** Main's first requests (home, messages, version check) are refused together: one logout. */
    @Test
    fun refusedRefreshLogsOut() {
        loginSeededUser()
        // A refresh token the stub server turns down.
        SpLoginManager.getInstance().saveRefreshToken("refused")
        StubServer.expireAccessTokens()
        val main = launch<MainActivity>()
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(main.isFinishing)
        assertFalse(SpLoginManager.getInstance().isUserLogin)
        // Waiting a second in real time and then idling lets the later failing requests arrive;
        // none of them starts a second Login.
        Thread.sleep(1000)
        idleUntil { true }
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun refusedRefreshClosesTheScreensOverMain() {
        loginSeededUser()
        val main = launch<MainActivity>()
        // Waiting for the update dialog means Main's first requests finished while the tokens were
        // still valid.
        idleUntil { main.supportFragmentManager.findFragmentByTag("update_dialog") != null }
        SpLoginManager.getInstance().saveRefreshToken("refused")
        StubServer.expireAccessTokens()
        val detail = launch<MessageDetailActivity>(Intent(app, MessageDetailActivity::class.java).putExtra("ID", "1"))
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(detail.isFinishing && main.isFinishing)
    }
}
