/*
 * Covers Main's user tab and the About page. It checks the name and avatar from the stored login,
 * the About row and its version check, cache size and clearing, the agreement link, logout, and
 * the fallbacks when nothing is stored. userTab opens the tab and waits for its six rows, and row
 * finds one row by its title. The placeholder test draws screens natively to check that the
 * default images are visible.
 */
package com.cq.zfcxjw.ss

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cq.zfcxjw.ss.ui.activity.AboutActivity
import com.cq.zfcxjw.ss.ui.activity.LoginActivity
import com.cq.zfcxjw.ss.ui.activity.MainActivity
import com.cq.zfcxjw.ss.ui.activity.RegisterActivity
import com.cq.zfcxjw.ss.ui.activity.SplashActivity
import com.cq.zfcxjw.ss.utils.SpLoginManager
import com.dortanor.base.core.utils.SpUtil
import com.pelnevik.qingzhu.webview.ui.X5WebViewActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The user tab's rows (About, clear cache, agreement, log out) and the About page. */
class UserTest : AppTest() {

    /** Main on the user tab, the tab's rows laid out. */
    private fun userTab(): Pair<ActivityController<MainActivity>, RecyclerView> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        click(main.get().findViewById(R.id.tabUser)!!)
        val list = main.get().findViewById<RecyclerView>(R.id.userItemList)!!
        // Rows are laid out asynchronously, so the wait needs the list shown and all six rows
        // attached.
        idleUntil { list.isShown && list.childCount == 6 }
        return main to list
    }

    /** The laid-out row titled [title]. */
    private fun row(list: RecyclerView, title: Int): View {
        // Waits out a pending layout so the children searched match the current data.
        idleUntil { !list.isLayoutRequested }
        // Only attached children are searched; first throws NoSuchElementException, failing the
        // test, when no row has the title.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_title)?.text == app.getString(title) }
    }

    /** The default avatar: Robolectric's bitmaps name the resource they were decoded from. */
    private fun ImageView.showsDefault() = (drawable as? BitmapDrawable)?.bitmap
        ?.let { shadowOf(it).description.contains("app_ic_sex_man") } == true

    @Test
    fun userPageAboutCacheAgreementLogout() {
        val user = loginSeededUser()
        val agreement = "http://127.0.0.1:$PORT/agreement.html?user"
        // A stored agreement URL is used over the default resource, which the second test checks
        // once the URL is removed.
        SpUtil.getInstance().putString("sp_user_agreement", agreement)
        val cached = listOf(File(app.cacheDir, "a.bin"), File(app.getDir("webview", 0), "b/c.bin"))
        // Two 3000-byte files, one of them nested in the webview directory, make about 6000 bytes,
        // so the row shows a non-zero size in K.
        cached.forEach { it.parentFile!!.mkdirs(); it.writeBytes(ByteArray(3000)) }
        val (controller, list) = userTab()
        val main = controller.get()
        assertEquals(user.name, main.findViewById<TextView>(R.id.tv_user_username)!!.text.toString())
        // The avatar loads asynchronously; the wait ends once the drawable set is not the default
        // one.
        idleUntil { main.findViewById<ImageView>(R.id.iv_user_avatar)!!.let { it.drawable != null && !it.showsDefault() } }

        click(row(list, R.string.app_user_about))
        val aboutController = Robolectric.buildActivity(AboutActivity::class.java, nextStarted()).setup()
        val about = aboutController.get()
        val version = about.findViewById<TextView>(R.id.version)!!.text.toString()
        // Version text built from the app name, version name 1.0.0 and version code 100.
        assertEquals(app.getString(R.string.app_about_version_info, app.getString(R.string.app_app_name), "1.0.0", "100"), version)
        click(about.findViewById(R.id.checkVersion)!!)
        val browse = nextStarted()
        assertEquals(Intent.ACTION_VIEW, browse.action)
        assertEquals(app.getString(R.string.app_pgyer_url), browse.dataString)
        aboutController.pause().stop() // Main shown again, About still open: logging out closes it
        // Pausing and resuming Main brings it back to the front, where the cache row is read.
        controller.pause().resume()

        fun cacheSize() = row(list, R.string.app_user_clear_cache).findViewById<TextView>(R.id.tv_content).text
        assertTrue(cacheSize().endsWith("K") && cacheSize() != "0K")
        click(row(list, R.string.app_user_clear_cache))
        assertEquals("清除成功!", ShadowToast.getTextOfLatestToast())
        cached.forEach { assertFalse(it.exists()) }
        // The files are gone as soon as the toast shows, but the row's size text refreshes later.
        idleUntil { cacheSize() == "0K" }

        click(row(list, R.string.app_user_agreement))
        val web = nextStarted()
        assertEquals(X5WebViewActivity::class.java.name, web.component!!.className)
        assertEquals(agreement, web.getStringExtra("URL"))

        // Kept before logout so the server can be asked whether the old token still works.
        val token = SpLoginManager.getInstance().userToken
        click(row(list, R.string.app_user_logout))
        val login = nextStarted()
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // Logout finishes both Main and the About screen left open behind it.
        assertTrue(main.isFinishing && about.isFinishing)
        assertFalse(SpLoginManager.getInstance().isUserLogin)
        assertEquals(null, SpLoginManager.getInstance().userToken)
        val home = OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:$PORT/api/app/v1/home")
            .header("Authorization", token).build()).execute().body()!!.string()
        // A 401 for the old token shows the logout also reached the server.
        assertTrue(home, home.contains("\"code\":401"))
    }

    @Test
    fun noNameAvatarOrAgreementStored() {
        loginSeededUser()
        // With these keys removed, the tab falls back to an empty name, the default avatar and the
        // built-in agreement URL.
        listOf("sp_user_name", "sp_user_avatar", "sp_user_agreement").forEach { SpUtil.getInstance().remove(it) }
        val (controller, list) = userTab()
        val main = controller.get()
        assertEquals("", main.findViewById<TextView>(R.id.tv_user_username)!!.text.toString())
        assertTrue(main.findViewById<ImageView>(R.id.iv_user_avatar)!!.showsDefault())

        click(row(list, R.string.app_user_agreement))
        assertEquals(app.getString(R.string.app_user_agreement_url), nextStarted().getStringExtra("URL"))
    }

    /** The default avatars and the app icon show on each background they are drawn on. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun placeholdersShow() {
        loginSeededUser()
        SpUtil.getInstance().remove("sp_user_avatar")
        val main = userTab().first.get()
        assertTrue(shows(main.findViewById(R.id.iv_user_avatar)!!))
        screenshot(main, "user-tab")
        for (activity in listOf(Robolectric.buildActivity(SplashActivity::class.java).setup().get(), launch<AboutActivity>())) {
            // The icon is taken as the first child of the layout root, so this relies on both
            // layouts placing it first.
            val icon = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0)
            assertTrue(activity.javaClass.simpleName, shows(icon))
            screenshot(activity, activity.javaClass.simpleName)
        }

        val register = launch<RegisterActivity>()
        val avatar = register.findViewById<ImageView>(R.id.civ_user_avatar)!!
        // The colour of the man avatar, kept to see it change when women is chosen.
        val man = colourAt(avatar)
        assertTrue(shows(avatar))
        register.findViewById<View>(R.id.rb_sex_women)!!.performClick()
        idleUntil { shows(avatar) && colourAt(avatar) != man }
    }
}
