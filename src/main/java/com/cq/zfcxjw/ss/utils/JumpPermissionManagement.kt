/*
 * Opens the system details screen for this app, where the user can change its permissions.
 */
package com.cq.zfcxjw.ss.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * 跳转到应用的权限设置页
 */
object JumpPermissionManagement {

    fun goToSetting(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        // A context that is not an activity has no task of its own, so the screen must start in a
        // new one.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
