/*
 * Opens a URL in whatever app handles ACTION_VIEW, starting from any Context.
 */
package com.cq.zfcxjw.ss.common.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * 用系统浏览器打开链接
 */
object OpenUrlUtil {

    fun openBrowser(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // A non-Activity context, such as the Application, needs NEW_TASK to start an activity.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // When no app handles the URL, the failure is only printed and the call returns
            // normally.
            e.printStackTrace()
        }
    }
}
