/*
 * Tests the message tab, the message detail screen and the video player against the stub server.
 * openMessages logs in, opens the message tab and stores its RecyclerView in list, which adapter
 * and bind then use. Paging is checked through data sizes: 20 rows for the first page, and 25 once
 * the next page arrives while the server holds 25 messages. Detail and player screens are launched
 * either from the intents that taps start or directly with extras, and the player is built through
 * a controller so that rotations can be replayed.
 */
package com.cq.zfcxjw.ss

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.cq.zfcxjw.ss.server.StubServer
import com.cq.zfcxjw.ss.ui.activity.GsyPlayerActivity
import com.cq.zfcxjw.ss.ui.activity.MainActivity
import com.cq.zfcxjw.ss.ui.activity.MessageDetailActivity
import com.cq.zfcxjw.ss.ui.adapter.MessageItemAdapter
import com.cq.zfcxjw.ss.ui.fragment.MessageFragment
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVideoView
import java.time.Duration

/** The paged message list, the message detail and the video player. */
class MessageTest : AppTest() {
    /**
     * Set by openMessages; any test that reads adapter or calls bind must call openMessages first.
     */
    private lateinit var list: RecyclerView
    private val adapter get() = list.adapter as MessageItemAdapter

    private fun openMessages(): MainActivity {
        loginSeededUser()
        val main = launch<MainActivity>()
        click(main.findViewById(R.id.tabChat)!!)
        list = main.supportFragmentManager.fragments.first { it is MessageFragment }.view!!.findViewById(R.id.recyclerView)!!
        return main
    }

    /** Binds the row [i] again (scrolled to), as the user scrolling to it does. */
    private fun bind(i: Int) {
        list.scrollToPosition(i)
        // notifyItemChanged forces a fresh bind of the row, then 20 ms of main-looper time let
        // that bind and anything it posts run.
        adapter.notifyItemChanged(i)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    private fun <T : View> Activity.find(id: Int) = findViewById<T>(id)!!

    /** The detail image's width: the screen's less 30 dp. */
    private val width get() = app.resources.displayMetrics.run { widthPixels - (30 * density + 0.5f).toInt() }

    @Test
    fun pagesDetailAndPlayer() {
        openMessages()
        // Also waiting for a laid-out child makes sure the view holder at position 1 exists before
        // it is tapped.
        idleUntil { adapter.data.size == 20 && list.childCount > 0 }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The second row carries ID 2, and its started intent is launched as the detail screen.
        val detail = launch<MessageDetailActivity>(nextStarted().also { assertEquals("2", it.getStringExtra("ID")) })
        val title = detail.find<TextView>(R.id.mTitle)
        idleUntil { title.text.isNotEmpty() }
        assertEquals("系统通知 2", title.text.toString())
        val image = detail.find<ImageView>(R.id.image)
        // A video message sizes the image to the width and a 16:9 height. For example, at density
        // 2 and a 720 px screen, 30 dp is 60 px, so the image is 660 wide and 660 * 9 / 16 = 371
        // high, rounded down by integer division.
        assertEquals(listOf(width, width * 9 / 16), listOf(image.layoutParams.width, image.layoutParams.height))
        assertEquals(View.VISIBLE, detail.find<View>(R.id.playImage).visibility)

        image.performClick()
        val player = launch<GsyPlayerActivity>(nextStarted())
        val video = player.find<StandardGSYVideoPlayer>(R.id.mVideoPlayer)
        // The GSY player's first child is a platform VideoView, so its shadow reports the URI and
        // the start state.
        val platform = shadowOf(video.getChildAt(0) as VideoView)
        assertEquals("http://127.0.0.1:$PORT/media/demo.mp4", platform.videoURIString)
        assertEquals(ShadowVideoView.START, platform.currentVideoState)
        assertEquals("系统通知 2", video.titleTextView.text.toString())

        bind(19) // the end of the first page asks for the next
        idleUntil { adapter.data.size == 25 }
        StubServer.stop()
        ShadowToast.reset()
        bind(24) // a short page ended loading: no more asks (that would fail now)
        // Real time passes so that any request started by the bind could fail and toast before the
        // check that nothing did.
        Thread.sleep(300)
        idleUntil { true }
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun emptyAndFailedPages() {
        // A count of 0 makes the server answer an empty list, so the list shows the no-data text.
        StubServer.seed().getAsJsonObject("messages").addProperty("count", 0)
        val main = openMessages()
        idleUntil { (list.getChildAt(0) as? ViewGroup)?.getChildAt(0).let { (it as? TextView)?.text == app.getString(R.string.common_no_data) } }

        StubServer.seed().getAsJsonObject("messages").addProperty("count", 25)
        // onRefresh is called directly and reloads the first page, now with a count of 25.
        main.supportFragmentManager.fragments.filterIsInstance<MessageFragment>().first().onRefresh()
        idleUntil { adapter.data.size == 20 && list.childCount > 1 }
        StubServer.stop()
        ShadowToast.reset()
        bind(19)
        // With the server stopped, asking for the next page fails with a toast and the data stays
        // at 20 rows.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertFalse(adapter.isLoading) // marked failed: the next end asks again
        assertEquals(20, adapter.data.size)
        StubServer.start(PORT)
        loginSeededUser()
        bind(19)
        // Once the server is back, the same bind on row 19 asks again and appends the last five
        // rows.
        idleUntil { adapter.data.size == 25 }
    }

    @Test
    fun detailImageAndNoResource() {
        loginSeededUser()
        // Message 1 has an image but no video. Its height follows 640 by 360: with a 660 px width,
        // 660 * 360 / 640 = 371. The play icon is hidden.
        val detail = launch<MessageDetailActivity>(Intent(app, MessageDetailActivity::class.java).putExtra("ID", "1"))
        val image = detail.find<ImageView>(R.id.image)
        idleUntil { detail.find<TextView>(R.id.content).text.isNotEmpty() }
        assertEquals(listOf("系统通知 1", "系统消息", "第1条通知：请按时完成现场安全检查并上报结果。"),
            listOf(R.id.mTitle, R.id.moduleName, R.id.content).map { detail.find<TextView>(it).text.toString() })
        assertTrue(detail.find<TextView>(R.id.time).text.isNotEmpty())
        assertEquals(listOf(width, width * 360 / 640), listOf(image.layoutParams.width, image.layoutParams.height))
        assertEquals(View.VISIBLE, image.visibility)
        assertEquals(View.GONE, detail.find<View>(R.id.playImage).visibility)

        // Message 3 has no image, so the image view is gone.
        val plain = launch<MessageDetailActivity>(Intent(app, MessageDetailActivity::class.java).putExtra("ID", "3"))
        idleUntil { plain.find<TextView>(R.id.content).text.isNotEmpty() }
        assertEquals(View.GONE, plain.find<View>(R.id.image).visibility)

        // With no ID extra the screen toasts and finishes.
        val none = launch<MessageDetailActivity>()
        awaitToast(app.getString(R.string.app_message_id_is_null))
        assertTrue(none.isFinishing)
    }

    @Test
    fun playerFullScreenAndEmptyUrl() {
        // Built with a controller rather than launch so that configurationChange can deliver
        // rotations.
        val controller = Robolectric.buildActivity(GsyPlayerActivity::class.java, Intent(app, GsyPlayerActivity::class.java)
            .putExtra("URL", "http://127.0.0.1:$PORT/media/demo.mp4").putExtra("TITLE", "v")).setup()
        val player = controller.get()
        val video = player.find<StandardGSYVideoPlayer>(R.id.mVideoPlayer)
        val appBar = player.find<Toolbar>(R.id.mAppBarLayout)
        assertEquals("v", appBar.title)
        // Changing qualifiers alone does not reach the activity; configurationChange passes the
        // new configuration to it.
        fun rotate(qualifier: String) {
            RuntimeEnvironment.setQualifiers(qualifier)
            controller.configurationChange()
        }
        video.fullscreenButton.performClick()
        // The full-screen button only requests landscape. The rotation that follows applies it,
        // after which the toolbar is hidden and the player's own title shows.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.requestedOrientation)
        rotate("+land")
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(appBar.visibility, video.titleTextView.visibility))
        player.onBackPressed() // leaves full screen first
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.requestedOrientation)
        assertFalse(player.isFinishing)
        rotate("+port")
        assertEquals(View.VISIBLE, appBar.visibility)
        // Once back in portrait and out of full screen, back finishes the player.
        player.onBackPressed()
        assertTrue(player.isFinishing)

        // With no URL extra the player toasts and finishes.
        val empty = launch<GsyPlayerActivity>()
        awaitToast(app.getString(R.string.app_gsy_player_url_empty))
        assertTrue(empty.isFinishing)
    }
}
