/*
 * Covers the splash screen beyond the all-granted path. A logged-in user goes straight to Main. A
 * denied permission leads through a non-cancelable dialog to the app's settings page and, once
 * granted, to an injected update prompt. dialogAfter finds the next showing dialog by identity,
 * which the second test needs because the first dialog stays the latest until another one appears.
 */
package com.cq.zfcxjw.ss

import android.Manifest.permission.*
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.cq.zfcxjw.ss.ui.activity.MainActivity
import com.cq.zfcxjw.ss.ui.activity.SplashActivity
import com.pgyersdk.PgyerProvider
import com.pgyersdk.update.PgyUpdateManager
import com.pgyersdk.update.javabean.AppBean
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The start beyond StartApp's all-granted way to Login: Main when logged in, a denied permission, an update. */
class StartTest : AppTest() {
    /**
     * The six permissions granted up front; the second test then denies CAMERA alone.
     */
    private val permissions = arrayOf(CAMERA, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION,
        READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE)

    /**
     * Clears the injected update after each test so no later test sees an available version.
     */
    @After
    fun noUpdate() = PgyUpdateManager.setAvailableForTest(null)

    private fun dialogAfter(old: Any?): MaterialDialog {
        // Comparing by identity with old keeps a dialog that is still the latest from being
        // returned a second time.
        idleUntil { ShadowDialog.getLatestDialog().let { it !== old && it?.isShowing == true } }
        return ShadowDialog.getLatestDialog() as MaterialDialog
    }

    @Test
    fun loggedInOpensMain() {
        shadowOf(app).grantPermissions(*permissions)
        loginSeededUser()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        // With a stored login the splash opens Main and finishes itself, with no Login in between.
        assertTrue(splash.isFinishing)
    }

    @Test
    fun deniedPermissionLeadsToSettingsThenUpdate() {
        Robolectric.setupContentProvider(PgyerProvider::class.java)
        // Injects an available version whose download URL points at the local stub server.
        PgyUpdateManager.setAvailableForTest(AppBean().apply {
            releaseNote = "修复了若干问题"
            downloadURL = "http://127.0.0.1:$PORT/download.html"
        })
        shadowOf(app).grantPermissions(*permissions)
        shadowOf(app).denyPermissions(CAMERA)
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val splash = controller.get()
        // the system asks; the user denies
        idleUntil { shadowOf(splash).lastRequestedPermission != null }
        val request = shadowOf(splash).lastRequestedPermission
        // Every requested permission is answered as denied, as if the user refused the system
        // prompt.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        val denied = dialogAfter(null)
        // Not cancelable: the only way on is the positive button, which opens the settings page.
        assertFalse(shadowOf(denied).isCancelable)
        assertEquals(app.getString(R.string.app_permission_splash_content), denied.contentView!!.text.toString())
        denied.getActionButton(DialogAction.POSITIVE).performClick()
        val settings = nextStarted()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)

        // granted in the settings; back on the splash the check runs again, then the update check
        shadowOf(app).grantPermissions(CAMERA)
        // Running the lifecycle back to resumed repeats the permission check; with CAMERA now
        // granted, it moves on to the update check.
        controller.pause().stop().restart().start().resume()
        val update = dialogAfter(denied)
        assertFalse(shadowOf(update).isCancelable)
        assertEquals("修复了若干问题", update.contentView!!.text.toString())
        update.getActionButton(DialogAction.POSITIVE).performClick()
        val download = nextStarted()
        // Confirming the update opens the download URL through a view intent.
        assertEquals(Intent.ACTION_VIEW, download.action)
        assertEquals("http://127.0.0.1:$PORT/download.html", download.dataString)
    }
}
