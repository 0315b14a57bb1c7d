/*
 * Runs helper utilities under Robolectric. It checks relative time strings against a fixed clock,
 * the ID-card and number formatting rules, cache size text and clearing, when an update dialog is
 * shown, and saving and clearing the stored login. Each test builds its own state, and
 * cacheSizeAndClearing clears the cache first so files from other tests do not count.
 */
package com.cq.zfcxjw.ss

import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.cq.zfcxjw.ss.common.utils.TimeFormatUtils
import com.cq.zfcxjw.ss.data.protocol.UpdateInfo
import com.cq.zfcxjw.ss.data.protocol.UserInfo
import com.cq.zfcxjw.ss.utils.DataCleanManager
import com.cq.zfcxjw.ss.utils.DecimalUtil
import com.cq.zfcxjw.ss.utils.IdCardUtil
import com.cq.zfcxjw.ss.utils.SpLoginManager
import com.cq.zfcxjw.ss.utils.UpdateUtil
import com.dortanor.base.core.ext.getString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import java.io.File
import java.util.Calendar

/** Time, number and ID-card rules, cache size and clearing, update decisions, login store. */
class UtilsTest : AppTest() {

    /** Instrumented so that its System.currentTimeMillis follows the Robolectric clock set here. */
    @Test
    @Config(instrumentedPackages = ["com.cq.zfcxjw.ss.common.utils"])
    fun timeStrings() {
        // Calendar months start at 0, hence m - 1; milliseconds are set because getInstance
        // carries the current ones.
        fun millis(y: Int, m: Int, d: Int, h: Int, min: Int, s: Int = 0, ms: Int = 0) =
            Calendar.getInstance().apply { set(y, m - 1, d, h, min, s); set(Calendar.MILLISECOND, ms) }.timeInMillis
        val now = millis(2024, 5, 25, 15, 30)
        // Sets the Robolectric clock, which the instrumented utility then reads as the current
        // time.
        SystemClock.setCurrentTimeMillis(now)
        val time = TimeFormatUtils.getInstance(app)
        // 59 s back is under a minute and reads as just now; 90 s rounds down to one minute.
        assertEquals("刚刚", time.buildTimeString(now - 59_000))
        assertEquals("1分钟前", time.buildTimeString(now - 90_000))
        assertEquals("今天 09:05", time.buildTimeString(millis(2024, 5, 25, 9, 5)))
        assertEquals("昨天 23:50", time.buildTimeString(millis(2024, 5, 24, 23, 50))) // under 24 h, before midnight
        // Labels follow calendar days: two days back gets its own word, earlier dates in the same
        // year drop the year, and a previous year shows it.
        assertEquals("前天 08:00", time.buildTimeString(millis(2024, 5, 23, 8, 0)))
        assertEquals("05-01 12:00", time.buildTimeString(millis(2024, 5, 1, 12, 0)))
        assertEquals("01-03 12:00", time.buildTimeString(millis(2024, 1, 3, 12, 0)))
        assertEquals("2023-12-30 12:00", time.buildTimeString(millis(2023, 12, 30, 12, 0)))

        val midday = Calendar.getInstance().apply { timeInMillis = millis(2013, 5, 22, 10, 30, 15, 678) }
        // The zero time is midnight of the same day, with seconds and milliseconds dropped; null
        // gives 0.
        assertEquals(millis(2013, 5, 22, 0, 0), TimeFormatUtils.getZeroTime(midday))
        assertEquals(0L, TimeFormatUtils.getZeroTime(null))

        fun day(y: Int, m: Int, d: Int, h: Int = 0) = Calendar.getInstance().apply { timeInMillis = millis(y, m, d, h, 0) }
        // A start one calendar day after the end gives 1, even across month and year ends. The
        // same day at different hours gives 0. An end on the next day gives -1, even when less
        // than 24 hours apart.
        assertEquals(listOf(1, 1, 0, -1, -1), listOf(day(2014, 1, 1) to day(2013, 12, 31), day(2013, 6, 1) to day(2013, 5, 30),
            day(2013, 5, 22) to day(2013, 5, 22, 10), day(2013, 5, 22, 10) to day(2013, 5, 23, 1), day(2013, 12, 31) to day(2014, 1, 1))
            .map { (start, end) -> TimeFormatUtils.compareToDay(start, end) })
        assertTrue(TimeFormatUtils.isSameDay(day(2013, 5, 22), day(2013, 5, 22, 23)))
        // The same date in another year is not the same day, so the year is compared too.
        assertFalse(TimeFormatUtils.isSameDay(day(2013, 5, 22), day(2014, 5, 22)))
    }

    @Test
    fun numberRules() {
        // Accepted: a valid 18-character number, one with a lowercase x check character, and a
        // 15-digit number with spaces around it.
        listOf("500105199003154029", "50010519900315407x", " 500105900315402 ").forEach { assertTrue(it, IdCardUtil.isIDCard(it)) }
        listOf("500105199003154028", // wrong check character
            "99010519900315402X", // no such province
            "500105199002304021", "500105900230402", // 30 February
            "500105209903154020", // born in the future
            "13050367040100X", // X ends only an 18-digit number
            "50010519900315402", "5001051990031540A9", null).forEach { assertFalse(it, IdCardUtil.isIDCard(it)) }

        assertEquals("1,234.50", DecimalUtil.format("1234.5", "#,##0.00"))
        // Text that is not a number throws rather than being formatted.
        assertThrows(NumberFormatException::class.java) { DecimalUtil.format("12a", "0.00") }
    }

    @Test
    fun cacheSizeAndClearing() {
        DataCleanManager.clearAllCache(app)
        assertEquals("0K", DataCleanManager.getTotalCacheSize(app))
        val small = File(app.cacheDir, "a").apply { writeBytes(ByteArray(1536)) }
        // 1536 bytes / 1024 = 1.5, shown with two decimals as 1.50K.
        assertEquals("1.50K", DataCleanManager.getTotalCacheSize(app))
        val nested = File(app.getDir("webview", 0), "x/y").apply { mkdirs() }
        val big = File(nested, "b").apply { writeBytes(ByteArray(5_662_310 - 1536)) }
        // Together the files hold 5,662,310 bytes; divided by 1,048,576 that is about 5.40, so the
        // unit switches to M.
        assertEquals("5.40M", DataCleanManager.getTotalCacheSize(app))
        DataCleanManager.clearAllCache(app)
        assertFalse(small.exists() || big.exists() || nested.exists())
        assertEquals("0K", DataCleanManager.getTotalCacheSize(app))
    }

    @Test
    fun updateDecisions() {
        val fm = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().supportFragmentManager
        // Returns the decision and asserts that a dialog is attached exactly when it was shown. It
        // then dismisses the dialog so the next call starts with none.
        fun shows(name: String, code: Int, force: Boolean = false): Boolean {
            val shown = UpdateUtil.showUpdateDialog(UpdateInfo(name, code, if (force) UpdateUtil.FORCE else UpdateUtil.IGNORE), fm, force)
            fm.executePendingTransactions()
            val dialog = fm.findFragmentByTag("update_dialog") as DialogFragment?
            assertEquals(shown, dialog != null)
            dialog?.dismiss()
            fm.executePendingTransactions()
            return shown
        }
        // installed: 1.0.0 (100)
        assertFalse(shows("1.0.0", 100))
        // The same name with a higher code shows, so the code decides what is newer.
        assertTrue(shows("1.0.0", 101))
        UpdateUtil.saveIgnoreVersion(110, "1.1.0")
        UpdateUtil.saveIgnoreVersion(105, "1.0.5") // older than the skipped one: not stored
        // A skipped version stays quiet unless forced. 1.2.0 at the same code 110 still shows, so
        // the stored name counts too.
        assertFalse(shows("1.1.0", 110))
        assertTrue(shows("1.1.0", 110, force = true))
        assertTrue(shows("1.2.0", 110))
    }

    @Test
    fun loginStoreSaveAndClear() {
        val store = SpLoginManager.getInstance()
        store.saveUserInfo(null)
        assertFalse(store.isUserLogin)
        store.saveUserInfo(UserInfo(userId = "7", name = "Li", accessToken = "a", refreshToken = "r", account = ACCOUNT))
        assertTrue(store.isUserLogin)
        // The name is read straight from storage under sp_user_name.
        assertEquals(listOf("a", "r", ACCOUNT, "Li"), listOf(store.userToken, store.refreshToken, store.userAccount, getString("sp_user_name")))
        store.clearLoginInfo()
        assertFalse(store.isUserLogin)
        assertEquals(listOf(null, null, null), listOf(store.userToken, store.refreshToken, getString("sp_user_name")))
    }
}
