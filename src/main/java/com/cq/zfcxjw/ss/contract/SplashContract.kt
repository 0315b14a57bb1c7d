/*
 * Declares the splash view and presenter pair: checkPermissions takes a FragmentActivity, and the
 * view receives the outcome as one granted flag.
 */
package com.cq.zfcxjw.ss.contract

import androidx.fragment.app.FragmentActivity

import com.dortanor.base.core.presenter.IBasePresenter
import com.dortanor.base.core.presenter.view.IBaseView

interface SplashContract {

    interface View : IBaseView {
        fun grantedPermission(granted: Boolean)
    }

    interface Presenter : IBasePresenter<SplashContract.View> {
        fun checkPermissions(context: FragmentActivity)
    }
}
