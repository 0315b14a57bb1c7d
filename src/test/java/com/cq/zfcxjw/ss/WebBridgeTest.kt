/*
 * Drives the app's JavaScript bridge under Robolectric the way a loaded page would. Each test
 * opens X5WebViewActivity on the local test server, calls a handler through the object registered
 * as NativeBridge, and reads the reply from the last script the shadow WebView evaluated. Replies
 * are JSON with code 200 and data, or code 500 and msg, and data() and error() assert that code.
 * Handlers that start another activity (camera, picker, scanners) are finished by feeding a result
 * back through the shadow activity, and permission denials go through onRequestPermissionsResult.
 * A call must come before started() or answer() for its id.
 */
package com.cq.zfcxjw.ss

import android.Manifest
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import android.widget.TextView
import com.baidu.ocr.ui.camera.CameraActivity
import com.pelnevik.qingzhu.jsbridge.Bridge
import com.pelnevik.qingzhu.webview.ui.X5WebViewActivity
import com.tencent.smtt.sdk.WebView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity.IntentForResult
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The web page and, called from it as a page does, every bridge handler BaseApplication registers. */
class WebBridgeTest : AppTest() {
    private lateinit var page: X5WebViewActivity
    /**
     * Unwraps the X5 view to the platform WebView it holds so ShadowWebView can report loaded
     * URLs, evaluated scripts and registered interfaces; it is read again on each use, so it
     * always follows the current page.
     */
    private val web get() = shadowOf(page.findViewById<WebView>(R.id.web_view)!!.view as android.webkit.WebView)
    private var calls = 0

    private fun open(url: String = "http://127.0.0.1:$PORT/agreement.html", title: String? = "用户协议") {
        X5WebViewActivity.start(app, url, title)
        // start only sends the intent from the application; the activity under test is built from
        // the intent it queued.
        page = launch(nextStarted())
    }

    /** Calls [name] through window.NativeBridge as a page does; the callback id it passed. */
    private fun call(name: String, data: String? = null): String {
        // Ids run cb1, cb2, … within a test, so a reply left over from an earlier call can't be
        // taken for this one.
        val id = "cb${++calls}"
        val bridge = web.getJavascriptInterface("NativeBridge")
        // getJavascriptInterface returns a plain Object, so callHandler is reached by reflection;
        // its arguments are the handler name, the raw data string and the callback id, in that
        // order.
        bridge.javaClass.getMethod("callHandler", String::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(bridge, name, data, id)
        return id
    }

    /** The answer window.onNativeCallback got for [id]. */
    private fun answer(id: String): JSONObject {
        var args: JSONArray? = null
        idleUntil {
            // A reply script such as onNativeCallback("cb3","{…}") is cut after
            // "onNativeCallback(" and loses its final ")", leaving "cb3","{…}"; wrapped in
            // brackets, this parses as the array [id, reply text].
            args = web.lastEvaluatedJavascript?.let { JSONArray("[" + it.substringAfter("onNativeCallback(").dropLast(1) + "]") }
            // Keeps waiting while no script has run or the latest one answers another id.
            args?.getString(0) == id
        }
        // The second argument is itself JSON text, so it is parsed again.
        return JSONObject(args!!.getString(1))
    }

    private fun ask(name: String, data: String? = null) = answer(call(name, data))
    /**
     * The whole reply is the failure message, so a 500 shows its msg; opt gives null when the
     * reply has no data, as toast's does.
     */
    private fun JSONObject.data(): Any? = opt("data").also { assertEquals(toString(), 200, getInt("code")) }
    private fun JSONObject.error(): String = getString("msg").also { assertEquals(500, getInt("code")) }

    private fun started(): IntentForResult {
        var started: IntentForResult? = null
        // The request may come only after a permission check or other queued work, so the main
        // looper runs until one appears.
        idleUntil { shadowOf(page).nextStartedActivityForResult?.also { started = it } != null }
        return started!!
    }

    /** The user denies the permission the page asks for. */
    private fun deny() {
        idleUntil { shadowOf(page).lastRequestedPermission != null }
        val asked = shadowOf(page).lastRequestedPermission
        // Answers with -1 (PERMISSION_DENIED) for every permission in the request.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { -1 })
    }

    @Test
    fun pageToastPlatformAndWindows() {
        open()
        assertEquals("用户协议", page.findViewById<TextView>(R.id.tv_web_title)!!.text.toString())
        assertEquals("http://127.0.0.1:$PORT/agreement.html", web.lastLoadedUrl)

        assertEquals(null, ask("toast", "已保存").data())
        assertEquals("已保存", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        // An empty text still gets a 200 reply but shows no toast.
        ask("toast", "").data()
        assertEquals(0, ShadowToast.shownToastCount())
        assertEquals("android", (ask("getPlatform").data() as JSONObject).getString("platform"))

        ask("openWindow", """{"url":"http://127.0.0.1:$PORT/app/realname.html","title":"实名制"}""").data()
        val opened = launch<X5WebViewActivity>(nextStarted())
        assertEquals("实名制", opened.findViewById<TextView>(R.id.tv_web_title)!!.text.toString())
        assertEquals("http://127.0.0.1:$PORT/app/realname.html",
            shadowOf(opened.findViewById<WebView>(R.id.web_view)!!.view as android.webkit.WebView).lastLoadedUrl)
        assertEquals("url can not be null!", ask("openWindow", """{"title":"x"}""").error())

        ask("closeWindow").data()
        assertTrue(page.isFinishing)
    }

    @Test
    fun mediaReachesPageAsBase64() {
        // With both permissions granted up front, the handlers go straight to
        // startActivityForResult with no permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        open()
        val bytes = "media-bytes".toByteArray()
        val base64 = Base64.encodeToString(bytes, Base64.NO_WRAP)

        // the camera writes the photo where the file provider's uri points
        val photo = call("takePicture")
        val camera = started()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val out = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("${app.packageName}.fileprovider", out.authority)
        // The uri path starts with the "/cache/" root name, so removing it leaves the file's name
        // under cacheDir, where the handler will read the photo.
        File(app.cacheDir, out.path!!.removePrefix("/cache/")).writeBytes(bytes) // base_file_paths: cache-path "cache"
        // A capture returns no data intent, so the handler must read the photo from the uri it
        // passed in EXTRA_OUTPUT.
        shadowOf(page).receiveResult(camera.intent, RESULT_OK, null)
        // The reply is NO_WRAP Base64 of the file: 11 bytes give 16 characters.
        assertEquals(base64, answer(photo).data())

        // the gallery and the video camera return the content chosen
        val file = File(app.cacheDir, "picked").apply { writeBytes(bytes) }
        for ((name, action) in listOf("openPicker" to Intent.ACTION_PICK, "recordVideo" to MediaStore.ACTION_VIDEO_CAPTURE)) {
            val id = call(name)
            val request = started()
            assertEquals(action, request.intent.action)
            // The picker and the video camera return the chosen file's uri as the result intent's
            // data.
            shadowOf(page).receiveResult(request.intent, RESULT_OK, Intent().setData(Uri.fromFile(file)))
            assertEquals(base64, answer(id).data())
        }

        val canceled = call("takePicture")
        shadowOf(page).receiveResult(started().intent, RESULT_CANCELED, null)
        assertEquals("canceled!", answer(canceled).error())
    }

    @Test
    fun scanQrCode() {
        var outside: String? = null
        // Called with the application rather than a page, the handler can't start a scan and
        // reports the error through the callback it was given.
        Bridge.getInstance().getHandler("scanQrCode")!!.handler(app, null) { outside = it }
        assertEquals("can not call js when web is not front!", JSONObject(outside!!).error())

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        open()
        val id = call("scanQrCode")
        val scan = started()
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.action)
        // The SCAN_RESULT extra comes back unchanged as the reply's data.
        shadowOf(page).receiveResult(scan.intent, RESULT_OK, Intent().putExtra("SCAN_RESULT", "QR-42"))
        assertEquals("QR-42", answer(id).data())

        // With the permission revoked, the handler asks for it, and deny() refuses the request.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val denied = call("scanQrCode")
        deny()
        assertEquals("media permission not granted", answer(denied).error())
    }

    /** Under native graphics, as in the start, the host's file streams must be open to it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun scanIdCard() {
        // no page open: the OCR is not initialised
        var outside: String? = null
        Bridge.getInstance().getHandler("scanIdCard")!!.handler(app, "front") { outside = it }
        assertEquals("init fun must be call!", JSONObject(outside!!).error())

        open()
        for ((side, field) in listOf("front" to "idNumber", "back" to "issueAuthority")) {
            val id = call("scanIdCard", side)
            val request = started()
            // "back" selects IDCardBack, and any other side selects IDCardFront.
            assertEquals(if (side == "back") "IDCardBack" else "IDCardFront", request.intent.getStringExtra("contentType"))
            // Runs the OCR CameraActivity from the request intent and passes on whatever result
            // code and intent it set.
            val camera = shadowOf(Robolectric.buildActivity(CameraActivity::class.java, request.intent).setup().get())
            shadowOf(page).receiveResult(request.intent, camera.resultCode, camera.resultIntent)
            val card = answer(id).data() as JSONObject
            assertTrue(card.toString(), card.has(field))
            val image = card.getJSONObject("image")
            // The reported image data must be Base64 of the file at the reported path.
            assertEquals(Base64.encodeToString(File(image.getString("path")).readBytes(), Base64.NO_WRAP), image.getString("data"))
        }
    }

    @Test
    fun getPosition() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        open()
        // Before any fix is known, the handler replies with the location client's error text.
        assertEquals("no location fix available", ask("getPosition").error())

        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 29.56
            longitude = 106.55
            // A current timestamp makes this the newest fix among the providers.
            time = System.currentTimeMillis()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        val position = ask("getPosition").data() as JSONObject
        assertEquals("", position.getJSONObject("location").getString("address")) // no geocoder here
        // Numbers are read back with getString, so 29.56 compares as "29.56".
        assertEquals(listOf("29.56", "106.55"), position.getJSONObject("latLon").let { listOf(it.getString("latitude"), it.getString("longitude")) })

        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val denied = call("getPosition")
        deny()
        assertEquals("location permission not granted", answer(denied).error())
    }

    @Test
    fun nativeAjax() {
        open()
        val base = "http://127.0.0.1:$PORT/"
        fun ajax(url: String?, method: String, dataType: String, data: Map<String, Any>? = null) =
            ask("nativeAjax", JSONObject(mapOf("url" to url, "method" to method, "dataType" to dataType, "data" to data)).toString())

        // A GET of a page gives the body as a string.
        assertTrue((ajax(base + "agreement.html", "get", "json").data() as String).contains("使用本应用即表示同意本协议"))
        // the seeded phone is taken: the server read the fields of the json and of the form body
        for (type in listOf("json", "form")) {
            // The type is the assertion message, so a failure names the dataType that broke.
            val body = JSONObject(ajax(base + "api/app/v1/registerCheckRepeat", "post", type, mapOf("phone" to ACCOUNT)).data() as String)
            assertEquals(type, "手机号已注册", body.getString("msg"))
        }

        // An empty data string is refused before any field is read.
        assertEquals("request info obj can not be null!", ask("nativeAjax", "").error())
        assertEquals("url can not be null!", ajax(null, "get", "json").error())
        assertEquals("method only support get & post!", ajax(base, "put", "json").error())
        assertEquals("dataType only support json&!form", ajax(base, "get", "xml").error())
    }
}
