/*
 * Exercises the update dialog that Main shows after asking the stub server for its latest version.
 * It covers a recommended version with a close button, a forced one that ignores back, and an
 * ignorable one that stays hidden once skipped until a newer version arrives. Each test logs in
 * first, launches Main and waits for the dialog by its fragment tag; the extensions read its views
 * and send back presses.
 */
package com.cq.zfcxjw.ss

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.cq.zfcxjw.ss.data.protocol.UpdateInfo
import com.cq.zfcxjw.ss.server.StubServer
import com.cq.zfcxjw.ss.ui.activity.MainActivity
import com.cq.zfcxjw.ss.ui.fragment.UpdateDialogFragment
import com.cq.zfcxjw.ss.utils.UpdateUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Main asks the server for its latest version and shows UpdateDialogFragment for a newer one. */
class UpdateTest : AppTest() {

    @Before
    fun login() {
        loginSeededUser()
    }

    /**
     * Null while no dialog fragment with this tag is attached.
     */
    private fun dialogOf(main: MainActivity) =
        main.supportFragmentManager.findFragmentByTag("update_dialog") as UpdateDialogFragment?

    /** Main started; waits for its update dialog to show. */
    private fun mainWithDialog(): Pair<MainActivity, UpdateDialogFragment> {
        val main = launch<MainActivity>()
        idleUntil { dialogOf(main)?.dialog?.isShowing == true }
        return main to dialogOf(main)!!
    }

    private fun UpdateDialogFragment.text(id: Int) = requireView().findViewById<TextView>(id)!!.text.toString()
    private fun UpdateDialogFragment.shown(id: Int) = requireView().findViewById<View>(id)!!.visibility == View.VISIBLE
    /**
     * Sends a full back press and returns whether the down event was consumed, which is how a
     * forced dialog shows it refused to close.
     */
    private fun UpdateDialogFragment.back() = dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)).also {
        dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    @Test
    fun recommendedVersionShowsDialogThatOpensDownloadPage() {
        val (_, dialog) = mainWithDialog()
        // The stub server's default version, shown with its size and release notes.
        assertEquals("V 1.1.0", dialog.text(R.id.tv_version_name))
        assertEquals(app.getString(R.string.xupdate_lab_ready_update, "1.1.0"), dialog.text(R.id.tv_title))
        assertEquals("新版本大小：12.50MB\n1. 首页应用分组\n2. 修复已知问题", dialog.text(R.id.tv_update_info))
        assertTrue(dialog.shown(R.id.ll_close))
        assertFalse(dialog.shown(R.id.tv_ignore))

        click(dialog.requireView().findViewById(R.id.btn_update)!!)
        val browse = nextStarted()
        assertEquals(Intent.ACTION_VIEW, browse.action)
        assertEquals(app.getString(R.string.app_pgyer_url), browse.dataString)
        // Starting the download leaves a recommended dialog open; only back closes it.
        assertTrue(dialog.dialog!!.isShowing)
        dialog.back()
        idleUntil { dialog.dialog?.isShowing != true }
    }

    @Test
    fun forcedVersionHasNoCloseAndSwallowsBack() {
        // Forced version 2.0.0 with code 200, newer than the installed one.
        StubServer.setLatestVersion("2.0.0", 200, UpdateUtil.FORCE)
        val (main, dialog) = mainWithDialog()
        assertFalse(dialog.shown(R.id.ll_close))
        assertFalse(dialog.shown(R.id.tv_ignore))
        assertTrue(dialog.back())
        idleUntil { true }
        assertTrue(dialog.dialog?.isShowing == true)

        // no size and no content: the default text alone
        dialog.dismissAllowingStateLoss()
        // Shown directly with no size or content, so the info text falls back to the default
        // resource.
        UpdateUtil.showUpdateDialog(UpdateInfo("2.0.1", 201, UpdateUtil.FORCE), main.supportFragmentManager, true)
        idleUntil { dialogOf(main)?.dialog?.isShowing == true }
        assertEquals(app.getString(R.string.xupdate_tip_version_content), dialogOf(main)!!.text(R.id.tv_update_info))
    }

    @Test
    fun ignoredVersionStaysQuietUntilANewerOne() {
        StubServer.setLatestVersion("1.2.0", 120, UpdateUtil.IGNORE)
        val (_, dialog) = mainWithDialog()
        assertTrue(dialog.shown(R.id.ll_close))
        click(dialog.requireView().findViewById(R.id.tv_ignore)!!)
        idleUntil { dialog.dialog?.isShowing != true }

        // A new Main with the same skipped version: two seconds of real time pass and no dialog
        // appears.
        val again = launch<MainActivity>()
        val until = System.currentTimeMillis() + 2000
        idleUntil { System.currentTimeMillis() > until }
        assertNull(dialogOf(again))

        // A newer version clears the skip and the dialog shows again.
        StubServer.setLatestVersion("1.3.0", 130, UpdateUtil.IGNORE)
        assertEquals("V 1.3.0", mainWithDialog().second.text(R.id.tv_version_name))
    }
}
