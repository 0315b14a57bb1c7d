/*
 * Checks MainActivity's three tab fragments: which one is visible, which tab label has the
 * selected colour, and what back does. shown() lists the visible tab fragments and marked()
 * reports, tab by tab, whether each label has the selected colour, always in home, message, user
 * order. Back from another tab returns to home. On home, only two presses close together finish
 * the activity.
 */
package com.cq.zfcxjw.ss

import android.content.Intent
import android.widget.TextView
import com.cq.zfcxjw.ss.ui.activity.MainActivity
import com.cq.zfcxjw.ss.ui.fragment.HomeFragment
import com.cq.zfcxjw.ss.ui.fragment.MessageFragment
import com.cq.zfcxjw.ss.ui.fragment.UserFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** The main screen's router tabs, back to home, and the two-back exit. */
class MainTest : AppTest() {
    @Test
    fun tabsBackAndExit() {
        loginSeededUser()
        // The POSITION extra of 2 opens the user tab instead of home.
        var main = launch<MainActivity>(Intent(app, MainActivity::class.java).putExtra("POSITION", 2))
        val pages = listOf<Class<*>>(HomeFragment::class.java, MessageFragment::class.java, UserFragment::class.java)
        fun shown() = main.supportFragmentManager.fragments.filter { it.javaClass in pages && !it.isHidden }.map { it.javaClass }
        fun marked() = listOf(R.id.tabHome, R.id.tabChat, R.id.tabUser)
            .map { main.findViewById<TextView>(it)!!.currentTextColor == main.getColor(R.color.app_main_tab_color_selected) }
        // the POSITION extra picks the first tab
        assertEquals(listOf(pages[2]), shown())
        assertEquals(listOf(false, false, true), marked())

        main = launch()
        val tabs = listOf(R.id.tabHome, R.id.tabChat, R.id.tabUser).map { main.findViewById<TextView>(it)!! }
        // All three tab fragments are added at launch, in tab order; switching tabs hides and
        // shows them rather than replacing them.
        assertEquals(pages, main.supportFragmentManager.fragments.map { it.javaClass }.filter { it in pages })
        assertEquals(listOf(pages[0]), shown())
        assertEquals(listOf(true, false, false), marked())

        for (i in 1..2) {
            tabs[i].performClick()
            idleUntil { shown() == listOf(pages[i]) }
            // For i = 1 the marks are false, true, false; only the clicked tab has the selected
            // colour.
            assertEquals(List(3) { it == i }, marked())
            main.onBackPressed()
            // Back on a tab other than home switches to home and does not finish the activity.
            assertEquals(listOf(pages[0]), shown())
            assertEquals(listOf(true, false, false), marked())
            assertFalse(main.isFinishing)
        }

        main.onBackPressed()
        assertEquals(app.getString(R.string.app_exit_toast), ShadowToast.getTextOfLatestToast())
        Thread.sleep(2300) // the exit window has closed: back only toasts again
        ShadowToast.reset()
        main.onBackPressed()
        assertEquals(app.getString(R.string.app_exit_toast), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        // A second back inside the window finishes the activity.
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
