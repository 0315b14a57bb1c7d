package com.cq.zfcxjw.ss

import android.Manifest
import android.app.Activity
import com.cq.zfcxjw.ss.ui.activity.LoginActivity
import com.cq.zfcxjw.ss.ui.activity.SplashActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start (README): the Application from the manifest, the launcher, and each activity it opens,
 * with the permissions granted, until the login screen waits for input; a screenshot of each.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {
    @Test
    fun start() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var n = 1
        println("screenshot: " + screenshot(activity, "${n++}-splash").absolutePath)
        while (activity !is LoginActivity) {
            activity = launch(nextStarted())
            idleUntil { true }
            println("screenshot: " + screenshot(activity, "${n++}-${activity.javaClass.simpleName}").absolutePath)
        }
        assertTrue(activity.isTaskRoot || !activity.isFinishing)
    }
}
