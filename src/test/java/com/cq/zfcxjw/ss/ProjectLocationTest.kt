/*
 * Exercises the project-location feature. It covers the route from the home grid, which a
 * permission check guards, and ProjectLocationActivity, which loads the project's saved point and
 * range from the stub server and draws them as a circle on an AMap map. It also covers the edit
 * screen opened through the router. Map state is read by reflection, from the activity's private
 * circle and the map's target and zoom fields. Map taps are touch events offset from the map's
 * centre, and GPS fixes come from the shadow LocationManager. The @Before login makes every test
 * run as the seeded user.
 */
package com.cq.zfcxjw.ss

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.maps.model.Circle
import com.amap.api.maps.model.LatLng
import com.cq.zfcxjw.ss.server.StubServer
import com.cq.zfcxjw.ss.ui.activity.MainActivity
import com.cq.zfcxjw.ss.ui.activity.ProjectLocationActivity
import com.cq.zfcxjw.ss.ui.activity.ProjectLocationEditActivity
import com.xiaojinzi.component.impl.RxRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The project-location route (LocationInterceptor), its screen and the edit screen. */
class ProjectLocationTest : AppTest() {
    /**
     * The permissions the route checks; tests either grant all of them or deny the first.
     */
    private val perms = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    /**
     * The saved point as tvLatLng shows it: longitude, a comma, a line break, then latitude.
     */
    private val saved = "106.551556,\n29.563009"

    @Before
    fun login() {
        loginSeededUser()
    }

    /**
     * Depth-first search for the first TextView whose text equals [text]; returns null when no
     * view matches.
     */
    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** Main screen's home tab, tapping its project-location app. */
    private fun tapHomeApp(main: Activity) {
        var v: View? = null
        // Waits until the home grid has drawn the app's label, and keeps the view it found.
        idleUntil { find(main.window.decorView, "项目定位")?.also { v = it } != null }
        // Walks up from the label to the item that the RecyclerView holds, so the tap lands on the
        // list item rather than its label.
        while (v!!.parent !is RecyclerView) v = v!!.parent as View
        v!!.performClick()
        idleUntil { true }
    }

    private fun tv(a: Activity, id: Int) = a.findViewById<TextView>(id)!!
    /**
     * An overload taking an activity and an id; after the click it also lets posted work run.
     */
    private fun click(a: Activity, id: Int) = a.findViewById<View>(id)!!.performClick().also { idleUntil { true } }
    private fun map(a: Activity) = a.findViewById<MapView>(R.id.mapView)!!
    private fun circle(a: Activity) =
        ProjectLocationActivity::class.java.getDeclaredField("circle").apply { isAccessible = true }.get(a) as Circle?
    /** The map's camera: latitude, longitude, zoom. */
    private fun camera(a: Activity): List<Double> {
        // Reads AMap's private target and zoom straight from the map object; together they are the
        // camera state.
        fun f(name: String) = AMap::class.java.getDeclaredField(name).apply { isAccessible = true }.get(map(a).map)
        return (f("target") as LatLng).let { listOf(it.latitude, it.longitude, (f("zoom") as Float).toDouble()) }
    }

    /** Asserts the circle around [c] reaches [inside] degrees of latitude north of it but not [outside]. */
    private fun assertRadius(circle: Circle, inside: Double, outside: Double) {
        val c = circle.center
        // One point just inside the radius and one just outside it pin the radius between the two
        // values.
        assertTrue(circle.contains(LatLng(c.latitude + inside, c.longitude)))
        assertFalse(circle.contains(LatLng(c.latitude + outside, c.longitude)))
    }

    private fun tapMap(a: Activity, dx: Float, dy: Float) {
        val m = map(a)
        // Offsets are measured from the map's centre, so (0, 0) taps the point under the camera
        // target.
        val x = m.width / 2f + dx
        val y = m.height / 2f + dy
        val t = SystemClock.uptimeMillis()
        m.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // A down and an up at the same spot, 50 ms apart, make a tap rather than a drag.
        m.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        idleUntil { true }
    }

    private fun fix(lat: Double, lng: Double) = shadowOf(app.getSystemService(LocationManager::class.java))
        .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; time = System.currentTimeMillis() + SystemClock.uptimeMillis()
        })

    /**
     * The screen counts as loaded once tvLatLng has text; empty text means the project has no
     * point.
     */
    private fun loaded(a: Activity) = idleUntil { tv(a, R.id.tvLatLng).text.isNotEmpty() }

    @Test
    fun routeOpensScreenAndSavesTappedPoint() {
        val main = launch<MainActivity>()
        // One permission denied: the route fails with the interceptor's message, toasted by home.
        shadowOf(app).grantPermissions(*perms.drop(1).toTypedArray())
        shadowOf(app).denyPermissions(perms[0])
        tapHomeApp(main)
        val asked = shadowOf(main).lastRequestedPermission
        // The answer is built from the real grant states, so only the first permission comes back
        // denied.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            asked.requestedPermissions.map { ContextCompat.checkSelfPermission(app, it) }.toIntArray())
        idleUntil { ShadowToast.getTextOfLatestToast() == "项目定位需要您授予定位权限" }
        // Drains every recorded start and checks that none of them is the location screen.
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }
            .none { it.component?.className == ProjectLocationActivity::class.java.name })

        shadowOf(app).grantPermissions(*perms)
        tapHomeApp(main)
        // With every permission granted, the route starts the screen, which is launched from that
        // intent.
        val a = launch<ProjectLocationActivity>(nextStarted())
        loaded(a)
        assertEquals(saved, tv(a, R.id.tvLatLng).text.toString())
        assertTrue(tv(a, R.id.tvCopy).isEnabled && tv(a, R.id.tvEnsure).isEnabled)
        // The camera sits on the saved point at zoom 15, listed as latitude then longitude, the
        // reverse of the label.
        assertEquals(listOf(29.563009, 106.551556, 15.0), camera(a))
        // A radius between 0.004 and 0.005 degrees of latitude, about 445 to 556 m.
        assertRadius(circle(a)!!, 0.004, 0.005)

        // A tap 100 px east moves the point (zoom 15: 360 / 256 / 2^15 degrees a pixel), radius kept.
        tapMap(a, 100f, 0f)
        val c = circle(a)!!
        // 100 * 360 / 256 / 32768 is about 0.0042915 degrees, which moves the longitude to about
        // 106.5558475. The latitude stays put because the tap is level with the centre.
        assertEquals(106.551556 + 100 * 360.0 / 256 / 32768, c.center.longitude, 1e-9)
        assertEquals(29.563009, c.center.latitude, 1e-9)
        assertEquals("${c.center.longitude},\n${c.center.latitude}", tv(a, R.id.tvLatLng).text.toString())
        assertRadius(c, 0.004, 0.005)

        click(a, R.id.tvCopy)
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text
        // The clipboard text has no line break, unlike the label.
        assertEquals("${c.center.longitude},${c.center.latitude}", clip)
        assertEquals("已复制到剪切板!", ShadowToast.getTextOfLatestToast())

        click(a, R.id.tvEnsure)
        // tvEnsure saves the point and finishes; a new screen then loads that point, which shows
        // the server kept it.
        idleUntil { a.isFinishing }
        assertEquals("操作成功!", ShadowToast.getTextOfLatestToast())
        val next = launch<ProjectLocationActivity>()
        loaded(next)
        assertEquals("${c.center.longitude},\n${c.center.latitude}", tv(next, R.id.tvLatLng).text.toString())
    }

    @Test
    fun noPointOrRangeAndTapPlacesFirstPoint() {
        // With an empty attendanceRange the radius falls between 0.0085 and 0.0095 degrees, about
        // 945 to 1056 m.
        val project = StubServer.seed().getAsJsonObject("project").apply { addProperty("attendanceRange", "") }
        val a = launch<ProjectLocationActivity>()
        loaded(a)
        assertRadius(circle(a)!!, 0.0085, 0.0095)

        // Without coordinates there is no circle, and copy and ensure stay disabled until a tap
        // places one.
        project.remove("longitude")
        project.remove("latitude")
        val b = launch<ProjectLocationActivity>()
        // Waits until the latest dialog has closed before checking the empty state.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == false }
        assertNull(circle(b))
        assertEquals("", tv(b, R.id.tvLatLng).text.toString())
        assertFalse(tv(b, R.id.tvCopy).isEnabled || tv(b, R.id.tvEnsure).isEnabled)
        tapMap(b, 0f, 0f)
        // A tap at the centre places the circle exactly on the camera target.
        assertEquals(camera(b).take(2), circle(b)!!.center.let { listOf(it.latitude, it.longitude) })
        assertRadius(circle(b)!!, 0.0085, 0.0095)
        assertTrue(tv(b, R.id.tvCopy).isEnabled && tv(b, R.id.tvEnsure).isEnabled)
    }

    @Test
    fun loadErrorsTipAndMyLocation() {
        shadowOf(app).grantPermissions(*perms)
        // No project in the answer: the first load fails.
        val project = StubServer.seed().remove("project")
        val a = launch<ProjectLocationActivity>()
        // On the first load the failure shows a MaterialDialog, and its negative button finishes
        // the screen.
        idleUntil { ShadowDialog.getLatestDialog() is MaterialDialog }
        assertEquals(View.VISIBLE, tv(a, R.id.tvTip).visibility)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.NEGATIVE).performClick()
        assertTrue(a.isFinishing)

        val b = launch<ProjectLocationActivity>()
        idleUntil { ShadowDialog.getLatestDialog().let { it is MaterialDialog && it.isShowing } }
        // The project is put back before the positive button is pressed, so the retry succeeds.
        StubServer.seed().add("project", project)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        loaded(b)
        assertEquals(saved, tv(b, R.id.tvLatLng).text.toString())

        // The saved point holds the camera; the location button moves it to the last fix.
        fix(29.6, 106.6)
        // Six seconds of looper time let the fix arrive, yet the camera stays on the saved point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(listOf(29.563009, 106.551556), camera(b).take(2))
        click(b, R.id.ivLocation)
        assertEquals(listOf(29.6, 106.6), camera(b).take(2))

        click(b, R.id.tvTip)
        assertEquals(View.GONE, tv(b, R.id.tvTip).visibility)
        // Tapping the tip hides it here and on screens opened later, so the choice is kept beyond
        // one screen.
        assertEquals(View.GONE, tv(launch<ProjectLocationActivity>(), R.id.tvTip).visibility)

        // After the first load a failure only toasts.
        project.asJsonObject.addProperty("id", "p2")
        // With the project id changed, the save fails on the server with its not-found message.
        click(b, R.id.tvEnsure)
        awaitToast("项目不存在")
        assertFalse(b.isFinishing)
        // No dialog is showing: after the first load, errors only toast.
        assertFalse(ShadowDialog.getShownDialogs().any { it is MaterialDialog && it.isShowing })
    }

    @Test
    fun editScreenThroughItsRouteCentresOnFirstRealFix() {
        shadowOf(app).grantPermissions(*perms)
        val main = launch<MainActivity>()
        // The fix at 0, 0 leaves the camera at zoom 10, so this fix does not centre it.
        fix(0.0, 0.0)
        // Subscribing to the router call starts the edit screen. Its intent is built into a
        // controller so the screen can be paused and resumed.
        RxRouter.with(main).host("home").path("project/location/edit").call().subscribe()
        val screen = Robolectric.buildActivity(ProjectLocationEditActivity::class.java, nextStarted()).setup()
        val e = screen.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(10.0, camera(e)[2], 0.0)
        // paused, the map reports no fix; resumed, it goes on
        screen.pause()
        fix(29.6, 106.6)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(10.0, camera(e)[2], 0.0)
        screen.resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // After resume, the next fix centres the camera on it at zoom 16.5.
        assertEquals(listOf(29.6, 106.6, 16.5), camera(e))
        fix(29.7, 106.7)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // A later fix leaves the camera where it is; only the first usable fix centres it.
        assertEquals(listOf(29.6, 106.6, 16.5), camera(e))
    }
}
