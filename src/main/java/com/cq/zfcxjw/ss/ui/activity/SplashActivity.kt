/*
 * Runs the splash screen's startup sequence, which waits 300 ms and then asks the presenter to
 * check permissions. The presenter answers through grantedPermission. If permission is granted, a
 * Pgyer update check starts, and every result of that check ends in either an update dialog or
 * jumpToHome. If permission is denied, a non-cancelable dialog sends the user to the system
 * settings. Both dialogs set needCheck, so onResume runs the permission check again when the user
 * comes back. The dialog field holds whichever dialog is currently showing, so it can be cancelled
 * before another one appears.
 */
package com.cq.zfcxjw.ss.ui.activity

import android.content.Intent

import com.afollestad.materialdialogs.MaterialDialog
import com.cq.zfcxjw.ss.R
import com.cq.zfcxjw.ss.common.utils.MaterialDialogHelper
import com.cq.zfcxjw.ss.contract.SplashContract
import com.cq.zfcxjw.ss.injection.helper.AppDiHelper
import com.cq.zfcxjw.ss.presenter.SplashPresenter
import com.cq.zfcxjw.ss.utils.JumpPermissionManagement
import com.cq.zfcxjw.ss.utils.SpLoginManager
import com.dortanor.base.core.ui.activity.BaseActivity
import com.pgyersdk.PgyerActivityManager
import com.pgyersdk.update.PgyUpdateManager
import com.pgyersdk.update.UpdateManagerListener
import com.pgyersdk.update.javabean.AppBean

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

/**
 * 启动页
 */
class SplashActivity : BaseActivity<SplashContract.View, SplashPresenter>(), SplashContract.View {

    /**
     * Holds the permission dialog or the update dialog, whichever was shown last, so that dialog
     * can be cancelled before a new one replaces it.
     */
    private var dialog: MaterialDialog? = null
    /**
     * Set just before the user leaves the app for the settings screen or an APK download, so that
     * the next onResume repeats the permission check once.
     */
    private var needCheck = false //是否需要重新权限检查

    override fun getLayout(): Int {
        return R.layout.app_activity_splash
    }

    override fun initInject() {
        AppDiHelper.getActivityComponent(appComponent, activityModule).inject(this)
    }

    override fun initListeners() {

    }

    override fun initEventAndData() {
        // The timer result is handed to addSubscribe, and the presenter is called on the main
        // thread after the delay.
        val disposable = Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    mPresenter.checkPermissions(mContext)
                }
        addSubscribe(disposable)
    }

    override fun onResume() {
        super.onResume()
        // On the first resume needCheck is still false, so this check does not run alongside the
        // one started by the timer.
        if (needCheck) {
            mPresenter.checkPermissions(mContext)
            // Cleared so that later resumes do not check again unless a dialog sets the flag once
            // more.
            needCheck = false
        }
    }

    /**
     * The body is left empty, so the back key does nothing on this screen.
     */
    override fun onBackPressedSupport() {
        // 拦截默认返回事件
    }

    // 根据登录状态跳转到主页或登录页
    private fun jumpToHome() {
        // Opens MainActivity or LoginActivity depending on the stored login state, then calls
        // finish so the splash screen leaves the back stack.
        val mUserInfoManager = SpLoginManager.getInstance()
        if (mUserInfoManager.isUserLogin) {
            startActivity(Intent(mContext, MainActivity::class.java))
        } else {
            startActivity(Intent(mContext, LoginActivity::class.java))
        }
        finish()
    }

    ///////////////////////////////////////////////////////////////////////////
    // 权限检查
    ///////////////////////////////////////////////////////////////////////////

    override fun grantedPermission(granted: Boolean) {
        // The presenter calls this with the result of checkPermissions.
        if (granted) {
            checkAppUpdate()
        } else {
            handleDeniedPermission()
        }
    }

    private fun handleDeniedPermission() {
        // A denial can repeat after the user returns from settings, so the old dialog is cancelled
        // first to avoid stacking them.
        MaterialDialogHelper.cancelShowingDialog(dialog)
        showPermissionSettingDialog()
    }

    private fun showPermissionSettingDialog() {
        dialog = MaterialDialog.Builder(mContext)
                .title(R.string.app_permission_granted)
                .content(R.string.app_permission_splash_content)
                .positiveText(R.string.app_permission_splash_to_set)
                .onPositive { _, _ ->
                    needCheck = true
                    JumpPermissionManagement.goToSetting(mContext)
                }
                .cancelable(false)
                .show()
    }

    ///////////////////////////////////////////////////////////////////////////
    // 检测APP更新
    ///////////////////////////////////////////////////////////////////////////

    private fun checkAppUpdate() {
        // The update is forced, retries are allowed and old APKs are deleted. A failed check still
        // leads to jumpToHome, so a network error does not keep the user on this screen.
        PgyUpdateManager.Builder()
                .setForced(true)
                .setUserCanRetry(true)
                .setDeleteHistroyApk(true)
                .setUpdateManagerListener(object : UpdateManagerListener {
                    override fun onUpdateAvailable(appBean: AppBean) {
                        MaterialDialogHelper.cancelShowingDialog(dialog)
                        //有更新
                        if (PgyerActivityManager.isSuccessSetInstance()) {
                            showUpdateDialog(appBean)
                        } else {
                            jumpToHome()
                        }
                    }

                    override fun onNoUpdateAvailable() {
                        //无更新
                        jumpToHome()
                    }

                    override fun checkUpdateFailed(e: Exception) {
                        //检查更新失败
                        jumpToHome()
                    }
                })
                .register()
    }



    /**
     * The dialog cannot be dismissed and shows the release notes. Its only button starts the
     * download and sets needCheck, so returning to the activity runs the permission check and then
     * the update check again.
     */
    private fun showUpdateDialog(appBean: AppBean) {
        dialog = MaterialDialog.Builder(mContext)
                .title(R.string.app_new_version_title)
                .content(appBean.releaseNote)
                .positiveText(R.string.app_new_version_download)
                .onPositive { _, _ ->
                    needCheck = true
                    PgyUpdateManager.downLoadApk(appBean.downloadURL)
                }
                .cancelable(false)
                .show()
    }
}
