/*
 * Shows the app's name and version and opens a URL from a string resource in the browser when the
 * checkVersion view is tapped.
 */
package com.cq.zfcxjw.ss.ui.activity

import com.cq.zfcxjw.ss.R
import com.cq.zfcxjw.ss.common.utils.OpenUrlUtil
import com.jakewharton.rxbinding2.view.RxView
import com.dortanor.base.core.ui.activity.SimpleActivity
import com.dortanor.base.core.utils.DeviceUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.app_activity_about.*
import java.util.concurrent.TimeUnit

class AboutActivity :SimpleActivity() {
    override fun getLayout(): Int= R.layout.app_activity_about

    override fun initEventAndData() {
        version.text = getString(R.string.app_about_version_info, getString(R.string.app_app_name), DeviceUtil.getVersionName(), DeviceUtil.getVersionCode())
    }
    override fun initListeners() {
        // throttleFirst drops further taps for half a second after each accepted one, so a quick
        // double tap opens one page.
        addSubscribe(RxView.clicks(checkVersion)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe{OpenUrlUtil.openBrowser(mContext,getString(R.string.app_pgyer_url))})
    }
}
