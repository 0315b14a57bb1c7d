/*
 * Checks OcrModule's ID-card flow on a bare activity. scanIdCard starts the camera for a result
 * with request code 102, and onActivityResult turns what the camera returns into one JSON answer
 * for a listener. Each side of the card runs in turn. The camera activity is really built from the
 * started intent, so it writes the picture and sets its result code and intent. The answer is
 * checked for that side's fields and the image bytes. A cancelled result is checked last and
 * answers with code -1 and msg cancel.
 */
package com.cq.zfcxjw.ss

import android.app.Activity
import android.util.Base64
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.ui.camera.CameraActivity
import com.melvetec.library.OcrModule
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** OcrModule opens the ID-card camera and answers its result as JSON. */
class OcrModuleTest : AppTest() {
    /**
     * Turns a lambda into an OnResultListener; any error fails the test with an AssertionError.
     */
    private fun <T> listener(onResult: (T) -> Unit) = object : OnResultListener<T> {
        override fun onResult(result: T) = onResult(result)
        override fun onError(error: OCRError?) = throw AssertionError(error)
    }

    @Test
    fun scanAndAnswer() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ocr = OcrModule(activity)
        // Authorization runs before any scan; its token is not checked.
        ocr.authWithAKSK("ak", "sk", listener<AccessToken> { })
        // The camera is expected to write its picture to pic.jpg under the activity's filesDir.
        val path = File(activity.filesDir, "pic.jpg").absolutePath
        val answers = mutableListOf<JSONObject>()

        for ((front, fields) in listOf(true to listOf("name", "idNumber", "address", "birth", "gender", "ethnic"),
                false to listOf("signDate", "issueAuthority", "expiryDate"))) {
            ocr.scanIdCard(front)
            val started = shadowOf(activity).nextStartedActivityForResult
            assertEquals(102, started.requestCode)
            val intent = started.intent
            assertEquals(CameraActivity::class.java.name, intent.component!!.className)
            assertEquals(path, intent.getStringExtra(CameraActivity.KEY_OUTPUT_FILE_PATH))
            assertTrue(intent.getBooleanExtra(CameraActivity.KEY_NATIVE_ENABLE, false) && intent.getBooleanExtra(CameraActivity.KEY_NATIVE_MANUAL, false))
            assertEquals(if (front) "IDCardFront" else "IDCardBack", intent.getStringExtra(CameraActivity.KEY_CONTENT_TYPE))

            // the camera writes the picture and returns; the answer carries the side's fields and the image
            val camera = shadowOf(Robolectric.buildActivity(CameraActivity::class.java, intent).setup().get())
            answers.clear()
            // The camera's own result code and intent are passed on unchanged, so the answer
            // depends on what the camera set.
            ocr.onActivityResult(activity, 102, camera.resultCode, camera.resultIntent, listener { answers += it })
            // Exactly one answer per result.
            assertEquals(1, answers.size)
            val json = answers[0]
            assertEquals("0", json.getString("code"))
            assertTrue(json.toString(), fields.all(json::has))
            val image = json.getJSONObject("image")
            assertEquals(path, image.getString("filePath"))
            // data is the file's bytes in Base64 without line breaks, so it must match the picture
            // the camera wrote byte for byte.
            assertEquals(Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP), image.getString("data"))
        }

        answers.clear()
        // A cancelled result with a null intent still gives exactly one answer.
        ocr.onActivityResult(activity, 102, Activity.RESULT_CANCELED, null, listener { answers += it })
        assertEquals(listOf("-1", "cancel"), answers.map { listOf(it.getString("code"), it.getString("msg")) }.single())
    }
}
