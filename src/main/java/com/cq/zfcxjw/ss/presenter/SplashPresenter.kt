/*
 * Requests the app's runtime permissions and reports one combined grant result to the view.
 */
package com.cq.zfcxjw.ss.presenter

import android.Manifest
import androidx.fragment.app.FragmentActivity

import com.cq.zfcxjw.ss.contract.SplashContract
import com.cq.zfcxjw.ss.data.net.AppRetrofitHelper
import com.dortanor.base.core.presenter.BasePresenter
import com.tbruyelle.rxpermissions2.RxPermissions

import javax.inject.Inject

class SplashPresenter @Inject constructor(private val helper: AppRetrofitHelper) :
    BasePresenter<SplashContract.View>(), SplashContract.Presenter {

    /**
     * true only when every permission the app's features need is granted.
     */
    override fun checkPermissions(context: FragmentActivity) {
        // RxPermissions' request emits a single true only when every listed permission is granted.
        // An error in the stream is reported as not granted, so the view still gets an answer.
        addSubscribe(RxPermissions(context).request(*PERMISSIONS)
            .subscribe({ mView?.grantedPermission(it) }, { mView?.grantedPermission(false) }))
    }

    companion object {
        /**
         * Every entry counts toward the one combined answer. Adding a permission here means
         * denying it alone makes the whole result false.
         */
        private val PERMISSIONS = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        )
    }
}
