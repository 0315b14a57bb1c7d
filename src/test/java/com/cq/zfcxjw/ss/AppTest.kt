package com.cq.zfcxjw.ss

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.test.platform.app.InstrumentationRegistry
import com.cq.zfcxjw.ss.data.protocol.UserInfo
import com.cq.zfcxjw.ss.server.StubServer
import com.cq.zfcxjw.ss.utils.SpLoginManager
import com.dortanor.base.core.common.CoreApplication
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Base of the app's tests: the stub server on the app's base-URL port, fresh for each test. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app get() = RuntimeEnvironment.getApplication()

    /** Waits while another test run on this machine holds the port. */
    @Before
    fun startServer() {
        val end = System.currentTimeMillis() + 600_000
        while (true) {
            try {
                return StubServer.start(PORT)
            } catch (e: java.net.BindException) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(200)
            }
        }
    }

    /** Destroys what the test left open, so that its presenters stop listening and requesting. */
    @After
    fun stopServer() {
        generateSequence { CoreApplication.instance().currentActivity() }.take(20)
            .forEach { InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(it) }
        StubServer.stop()
    }

    /** Runs the main looper (and its clock) until [done] holds; requests run on real threads. */
    fun idleUntil(timeoutMs: Long = 8000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }

    /** Taps [view] once the 500 ms in which the app's click handlers drop repeats have passed;
     *  earlier toasts are forgotten. */
    fun click(view: View) {
        Thread.sleep(550)
        ShadowToast.reset()
        view.performClick()
    }

    /** Waits for the toast [text]. */
    fun awaitToast(text: String) = idleUntil { ShadowToast.getTextOfLatestToast() == text }

    /** The next activity intent the app started, waiting for it. */
    fun nextStarted(): Intent {
        var intent: Intent? = null
        idleUntil { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    /** Starts the activity that [intent] names, as the host does. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> launch(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    inline fun <reified T : Activity> launch(): T = launch(Intent(app, T::class.java))

    /** Logs the seeded user in on the server and stores the answer as the login screen does. */
    fun loginSeededUser(): UserInfo {
        val base = "http://127.0.0.1:$PORT/api/app/v2/"
        val http = OkHttpClient()
        http.newCall(Request.Builder().url(base + "getVerifyCode?loginId=t").build()).execute().close()
        val body = Gson().toJson(mapOf("userName" to ACCOUNT, "ciphertext" to "MTIzNDU2",
            "loginId" to "t", "verifyCode" to StubServer.lastCaptcha("t"), "clientType" to "android"))
        val json = http.newCall(Request.Builder().url(base + "login")
            .post(RequestBody.create(MediaType.get("application/json"), body)).build()).execute().body()!!.string()
        val user = Gson().fromJson(Gson().fromJson(json, Map::class.java)["data"].let { Gson().toJson(it) },
            UserInfo::class.java).apply { account = ACCOUNT }
        SpLoginManager.getInstance().saveUserInfo(user)
        return user
    }

    /** The window that [view] is in, drawn. */
    fun drawn(view: View): Bitmap = view.rootView.let { root ->
        Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
    }

    /** Under native graphics: the colour drawn at the centre of [view], or [dx] pixels right of it. */
    fun colourAt(view: View, dx: Int = 0): Int {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        return drawn(view).getPixel(at[0] + view.width / 2 + dx, at[1] + view.height / 2)
    }

    /** The centre of [view] is drawn in another colour than the point just left of it. */
    fun shows(view: View) = colourAt(view) != colourAt(view, -view.width / 2 - 1)

    /** Draws the activity's window into a PNG under target/screenshots. */
    fun screenshot(activity: Activity, name: String): File {
        val bitmap = drawn(activity.window.decorView)
        val file = File("target/screenshots/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    companion object {
        const val PORT = 18080
        const val ACCOUNT = "13800000001"
    }
}
