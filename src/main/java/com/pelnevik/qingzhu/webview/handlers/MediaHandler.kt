/*
 * Subclasses choose only the media kind, through mediaType(). handler checks that the web activity
 * is in front, asks for one runtime permission and builds the matching intent. It then hands the
 * intent, with the page's callback, to X5WebViewActivity.startForResult, whose onActivityResult
 * reads the file and answers.
 */
package com.pelnevik.qingzhu.webview.handlers

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.dortanor.base.core.common.CoreApplication
import com.pelnevik.qingzhu.jsbridge.BridgeHandler
import com.pelnevik.qingzhu.jsbridge.CallBackFunction
import com.pelnevik.qingzhu.webview.data.callback.CallBackCreator
import com.pelnevik.qingzhu.webview.ui.X5WebViewActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File

/**
 * Picks an image from the gallery (1), takes a photo (2) or records a video (3), after the
 * permission. The web activity gets the result under request code 1000 + mediaType() and answers
 * the page with the file as Base64.
 */
abstract class MediaHandler : BridgeHandler() {

    /**
     * Any value other than 1 or 2 means video capture with the camera permission. The web activity
     * treats request codes 1001 to 1003 as media; for example 2 gives 1002.
     */
    abstract fun mediaType(): Int

    @SuppressLint("CheckResult")
    override fun handler(context: Context, data: String?, function: CallBackFunction?) {
        // The front activity is used in preference to the given context, so a page that is not in
        // front is refused just below.
        val currentActivity = CoreApplication.instance().currentActivity() ?: context
        if (currentActivity !is X5WebViewActivity) {
            function?.onCallBack(
                CallBackCreator.createError("can not call js when web is not front!")
            )
            return
        }
        // The gallery needs storage read access; photo and video need the camera.
        val permission = if (mediaType() == 1) Manifest.permission.READ_EXTERNAL_STORAGE else Manifest.permission.CAMERA
        RxPermissions(currentActivity).request(permission)
            .subscribe {
                if (!it) {
                    function?.onCallBack(
                        CallBackCreator.createError("media permission not granted")
                    )
                    return@subscribe
                }
                // photo is set only for a camera photo. Otherwise it stays null, and the activity
                // reads the picked or recorded content from the result URI instead.
                var photo: File? = null
                val intent = when (mediaType()) {
                    1 -> Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    2 -> {
                        photo = File(currentActivity.cacheDir, "web_photo.jpg")
                        // <package>.fileprovider is BaseFileProvider's authority
                        val uri = FileProvider.getUriForFile(currentActivity, "${currentActivity.packageName}.fileprovider", photo)
                        Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    }
                    else -> Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                }
                // startForResult keeps function and photo until the result arrives. A later call
                // overwrites them, so only one media request can be waiting at a time.
                currentActivity.startForResult(intent, 1000 + mediaType(), function, photo)
            }
    }
}
