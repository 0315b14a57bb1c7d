/*
 * Hosts three tab fragments (home, message, user) in one container and shows exactly one at a
 * time, with the visible tab's index kept in currentIndex. Setup runs in initEventAndData: the
 * starting index comes from the "POSITION" extra, all fragments are loaded, and switchTab swaps
 * visibility, updates currentIndex and restyles the tab bar and status bar. Back presses return to
 * the home tab first, then let the home fragment handle them, then require a second press to exit.
 * The same "POSITION" key carries the tab index through saved instance state, and logout and toast
 * are view callbacks that always run on the UI thread.
 */
package com.cq.zfcxjw.ss.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import com.cq.zfcxjw.ss.R
import com.cq.zfcxjw.ss.app.MyApplication
import com.cq.zfcxjw.ss.common.app.BaseApplication
import com.cq.zfcxjw.ss.contract.MainContract
import com.cq.zfcxjw.ss.injection.helper.AppDiHelper
import com.cq.zfcxjw.ss.presenter.MainPresenter
import com.cq.zfcxjw.ss.utils.SpLoginManager
import com.jakewharton.rxbinding2.view.RxView
import com.dortanor.base.core.ext.setColor
import com.dortanor.base.core.ext.setDrawable
import com.dortanor.base.core.ui.activity.BaseActivity
import com.dortanor.base.core.utils.BarUtils
import com.xiaojinzi.component.impl.Router
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.app_activity_main.*
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportFragment
import org.jetbrains.anko.startActivity
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class MainActivity : BaseActivity<MainContract.View, MainPresenter>(), MainContract.View {
    /**
     * These three indexes must match the order of the fragments array below, since switchTab and
     * updateTabs use them as positions in it.
     */
    private val tabHomeIndex = 0
    private val tabMessageIndex = 1
    private val tabUserIndex = 2
    /**
     * The value -1 is set only by onRestoreInstanceState and tells switchTab there is no visible
     * fragment to hide.
     */
    private var currentIndex = 0
    /**
     * Set by the first back press and cleared by a Timer thread two seconds later, so it is
     * written from two threads.
     */
    private var isExit = false

    /**
     * Lazy, so each route is resolved once on first access and the same instances are reused
     * afterwards; the cast throws if a route does not yield an ISupportFragment.
     */
    private val fragments by lazy {
        arrayOf(
            Router.with("home/index").navigate() as ISupportFragment,
            Router.with("message/index").navigate() as ISupportFragment,
            Router.with("user/index").navigate() as ISupportFragment
        )
    }

    override fun getLayout() = R.layout.app_activity_main

    override fun initEventAndData() {
        currentIndex = intent.getIntExtra("POSITION", tabHomeIndex)
        // Adds all three fragments to fl_container and shows only the one at currentIndex.
        loadMultipleRootFragment(R.id.fl_container, currentIndex, *fragments)
        updateTabs()
        switchTab(currentIndex)
    }

    override fun initInject() {
        AppDiHelper.getActivityComponent(appComponent, activityModule).inject(this)
    }

    override fun initListeners() {
        // throttleFirst passes only the first click in each 500 ms window, so rapid taps cause one
        // switch; observeOn keeps the fragment change on the main thread.
        addSubscribe(RxView.clicks(tabHome).throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Any> {
                override fun accept(t: Any?) {
                    switchTab(tabHomeIndex)
                }

            }))
        addSubscribe(RxView.clicks(tabChat).throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Any> {
                override fun accept(t: Any?) {
                    switchTab(tabMessageIndex)
                }
            }))
        addSubscribe(RxView.clicks(tabUser).throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Any> {
                override fun accept(t: Any?) {
                    switchTab(tabUserIndex)
                }
            }))

    }

    /**
     * Runs on the UI thread whichever thread calls it, in this order: close other activities,
     * clear stored login data, open LoginActivity, then finish this activity.
     */
    override fun logout() {
        runOnUiThread(object : Runnable {
            override fun run() {
                BaseApplication.instance().killOtherActivity()
                SpLoginManager.getInstance().clearLoginInfo()
                startActivity<LoginActivity>()
                finish()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (fragments[currentIndex] as SupportFragment).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * From message or user, back returns to home. On home, the fragment gets the event first, and
     * confirmExit runs only if the fragment returns false.
     */
    override fun onBackPressedSupport() {
        if (currentIndex != tabHomeIndex) {
            switchTab(tabHomeIndex)
        } else {
            if (!fragments[tabHomeIndex].onBackPressedSupport()) {
                confirmExit()
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // With -1, switchTab only shows the restored tab. A missing key reads as 0, so it falls
        // back to home.
        currentIndex = -1
        switchTab(savedInstanceState.getInt("POSITION"))
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stored under the same key the launch Intent uses, so restore and launch read the tab the
        // same way.
        outState.putInt("POSITION", currentIndex)
        super.onSaveInstanceState(outState)
    }

    override fun toast() {
        runOnUiThread(object : Runnable {
            override fun run() {
                Toast.makeText(this@MainActivity, "token错误或过期,开始请求token!", Toast.LENGTH_SHORT)
                    .show()
            }

        })
    }

    private fun switchTab(position: Int) {
        // Indexes of 3 or more are ignored and leave the current tab unchanged.
        if (position >= fragments.size) {
            return
        }
        if (currentIndex == -1) {
            showHideFragment(fragments[position])
        } else {
            // For example, going from the user tab (2) to home (0) shows fragments[0] and hides
            // fragments[2].
            showHideFragment(fragments[position], fragments[currentIndex])
        }
        currentIndex = position
        updateTabs()
    }

    /**
     * Exactly one tab gets its pressed icon and selected color. Home and message set a light
     * status bar and user sets a dark one. Any other currentIndex, such as -1, changes nothing.
     */
    private fun updateTabs() {
        if (currentIndex == tabHomeIndex) {
            tabHome.setTabStyle(
                R.drawable.app_ic_tab_home_pressed,
                R.color.app_main_tab_color_selected
            )
            tabChat.setTabStyle(
                R.drawable.app_ic_tab_im_normal,
                R.color.app_main_tab_color_normal
            )
            tabUser.setTabStyle(
                R.drawable.app_ic_tab_user_normal,
                R.color.app_main_tab_color_normal
            )
            setStatusBarLight(true)
        } else if (currentIndex == tabMessageIndex) {
            tabHome.setTabStyle(
                R.drawable.app_ic_tab_home_normal,
                R.color.app_main_tab_color_normal
            )
            tabChat.setTabStyle(
                R.drawable.app_ic_tab_im_pressed,
                R.color.app_main_tab_color_selected
            )
            tabUser.setTabStyle(
                R.drawable.app_ic_tab_user_normal,
                R.color.app_main_tab_color_normal
            )
            setStatusBarLight(true)
        } else if (currentIndex == tabUserIndex) {
            tabHome.setTabStyle(
                R.drawable.app_ic_tab_home_normal,
                R.color.app_main_tab_color_normal
            )
            tabChat.setTabStyle(
                R.drawable.app_ic_tab_im_normal,
                R.color.app_main_tab_color_normal
            )
            tabUser.setTabStyle(
                R.drawable.app_ic_tab_user_pressed,
                R.color.app_main_tab_color_selected
            )
            setStatusBarLight(false)
        }
    }

    private fun TextView.setTabStyle(drawable: Int, color: Int) {
        this.setColor(color)
        // The icon goes in the second of the four drawable slots; 0 is passed for the other three.
        this.setDrawable(0, drawable, 0, 0)
    }

    private fun setStatusBarLight(isLight: Boolean) {
        BarUtils.setStatusBarLightMode(this, isLight)
    }

    // The app exits only when back is pressed twice within two seconds
    private fun confirmExit() {
        if (!isExit) {
            isExit = true
            Toast.makeText(this, R.string.app_exit_toast, Toast.LENGTH_SHORT).show()
            // The Timer clears the flag on its own thread after 2000 ms and then ends. A second
            // press before then exits the app.
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    isExit = false
                    timer.cancel()
                }
            }, 2000)
        } else {
            // Reached only by a second press while isExit is still true, that is, within two
            // seconds of the first.
            MyApplication.instance().appExit(mContext, true)
        }
    }

}
