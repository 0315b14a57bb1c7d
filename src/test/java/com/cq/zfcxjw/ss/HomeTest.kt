/*
 * Drives the home fragment of MainActivity against the stub server and reads the grid back through
 * the HomeItemAdapter's data and the nested RecyclerView inside each group card. App taps are
 * checked through the intents the shadow application records, and the location app through a
 * permission request that the test answers by hand. The error test stops the server and removes
 * the active network, then fires the swipe-refresh listener directly so that each refresh reruns
 * the load. The home, list and groups getters look the views up again on every read, so main must
 * be launched before any of them is used.
 */
package com.cq.zfcxjw.ss

import android.Manifest
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cq.zfcxjw.ss.server.StubServer
import com.cq.zfcxjw.ss.ui.activity.MainActivity
import com.cq.zfcxjw.ss.ui.activity.ProjectLocationActivity
import com.cq.zfcxjw.ss.ui.adapter.HomeItemAdapter
import com.cq.zfcxjw.ss.ui.fragment.HomeFragment
import com.google.gson.JsonParser
import com.pelnevik.qingzhu.webview.ui.X5WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The home grid from the server, its taps, pull to refresh and its error views. */
class HomeTest : AppTest() {
    private lateinit var main: MainActivity
    /**
     * Throws if no HomeFragment is attached or its view is not yet created, so it is read only
     * after launch.
     */
    private val home get() = main.supportFragmentManager.fragments.first { it is HomeFragment }.view!!
    private val list get() = home.findViewById<RecyclerView>(R.id.recyclerView)!!
    /**
     * Each entry is a group card with its typeName and an itemType; the grid assertions read this
     * data rather than the drawn views.
     */
    private val groups get() = (list.adapter as HomeItemAdapter).data

    /** The app [i] of the group card [group], as laid out. */
    private fun appView(group: Int, i: Int): View {
        // Scrolling first gets the group card laid out, so its view holder exists before the inner
        // app list is read.
        list.scrollToPosition(group)
        idleUntil { list.findViewHolderForAdapterPosition(group) != null }
        // Each group card holds its own RecyclerView of apps; [i] indexes that inner list, not the
        // outer grid.
        val apps = list.findViewHolderForAdapterPosition(group)!!.itemView.findViewById<RecyclerView>(R.id.recycler_view)!!
        return apps.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * An error state shows as a single child whose first child is a TextView; on a normal grid a
     * cast fails and this returns null.
     */
    private fun shownText() = ((list.getChildAt(0) as? ViewGroup)?.getChildAt(0) as? TextView)?.text?.toString()

    /** Calls the listener that a finished pull on the refresh layout calls. */
    private fun pull() = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        .get(home.findViewById(R.id.swipeRefreshLayout)).let { (it as SwipeRefreshLayout.OnRefreshListener).onRefresh() }

    /**
     * Five apps with no link are seeded as an extra group. The group count comes out at three and
     * the type list at 4, 1, 4, so five apps still give type 4.
     */
    @Test
    fun gridAndTaps() {
        loginSeededUser()
        // The seed is changed before launch because the screen loads its groups when it starts;
        // the five apps are enabled and public, and only the missing link is tested, at appView(2,
        // 4).
        StubServer.seed().getAsJsonArray("home").add(JsonParser.parseString("""{"typeName":"质量管理","list":[""" +
            (1..5).joinToString(",") { """{"applicationName":"无链接$it","isEnabled":"1","isPublic":"1","isOrigin":0}""" } + "]}"))
        main = launch()
        idleUntil { groups.isNotEmpty() }
        // the empty group is dropped; a group's type is its app count, at most 4
        assertEquals(listOf("人员管理", "设备管理", "质量管理"), groups.map { it.data.typeName })
        assertEquals(listOf(4, 1, 4), groups.map { it.itemType })

        // The first app opens the web view with a URL on the stub server's port and the app name
        // as the title.
        appView(0, 0).performClick()
        nextStarted().let {
            assertEquals(X5WebViewActivity::class.java.name, it.component!!.className)
            assertEquals("http://127.0.0.1:$PORT/app/realname.html", it.getStringExtra("URL"))
            assertEquals("实名制", it.getStringExtra("TITLE"))
        }
        appView(0, 3).performClick() // not public: the local error page
        val errorPage = nextStarted().getStringExtra("URL")!!
        assertEquals("file:///android_asset/error_develop.html", errorPage)
        // Maps the URL back to an asset path and reads it, which shows the page exists and holds
        // the expected text.
        assertTrue(app.assets.open(errorPage.removePrefix("file:///android_asset/")).reader().readText().contains("应用正在开发中"))
        appView(0, 2).performClick() // disabled
        // A condition of true only gives pending work a chance to run, so a start that the tap
        // might cause is recorded before the null check.
        idleUntil { true }
        assertNull(shadowOf(app).nextStartedActivity)

        // ZHGD_LOCATION goes through the project-location route; a failed route shows its message
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // With all four permissions granted, the route opens ProjectLocationActivity straight
        // away.
        appView(0, 1).performClick()
        assertEquals(ProjectLocationActivity::class.java.name, nextStarted().component!!.className)
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        appView(0, 1).performClick()
        // With fine location denied, the route asks for permissions; the request is answered with
        // -1, which means denied, for every permission.
        idleUntil { shadowOf(main).lastRequestedPermission != null }
        val request = shadowOf(main).lastRequestedPermission
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { -1 })
        awaitToast("项目定位需要您授予定位权限")
        // Clears the starts left over from these taps so that the final null check only sees a
        // start caused by the last tap.
        shadowOf(app).clearNextStartedActivities()

        // Group 2 is the seeded group; its fifth app has no link, so the tap toasts instead of
        // starting anything.
        appView(2, 4).performClick()
        awaitToast("应用链接不能为空!")
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun errorViewsAndRefresh() {
        // The server is stopped before launch and the network info is saved, to be restored after
        // the first error shows.
        StubServer.stop()
        val network = app.getSystemService(ConnectivityManager::class.java)!!
        val up = network.activeNetworkInfo
        shadowOf(network).setActiveNetworkInfo(null)
        main = launch()
        idleUntil { shownText() == app.getString(R.string.common_net_error) }
        shadowOf(network).setActiveNetworkInfo(up)
        pull()
        // The network is back but the server is still stopped, so the refresh shows the service
        // error instead of the network error.
        idleUntil { shownText() == app.getString(R.string.common_service_error) }

        StubServer.start(PORT)
        loginSeededUser()
        pull()
        // After a restart and a fresh login, the refresh loads the two groups of the unchanged
        // seed.
        idleUntil { groups.size == 2 }
        StubServer.stop()
        ShadowToast.reset()
        pull()
        // A refresh that fails after a good load only toasts: the two groups stay, and the first
        // child is still a card with its inner list, not an error view.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(2, groups.size)
        assertTrue(list.getChildAt(0).findViewById<View>(R.id.recycler_view) != null)
    }
}
