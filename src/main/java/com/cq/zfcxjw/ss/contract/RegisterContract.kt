/*
 * Declares the registration view and presenter pair, the presenter bound to RegisterContract.View.
 * Each presenter action (checkUserInfo, getCode, register) has a matching no-argument success
 * callback on the view.
 */
package com.cq.zfcxjw.ss.contract

import com.cq.zfcxjw.ss.data.api.ApiRegister
import com.dortanor.base.core.presenter.IBasePresenter
import com.dortanor.base.core.presenter.view.IBaseView

interface RegisterContract {

    /**
     * View 回调
     */
    interface View : IBaseView {
        fun checkInfoSuccess()
        fun registerSuccess()
        fun sendCodeSuccess()
    }

    /**
     * 数据处理
     */
    interface Presenter : IBasePresenter<RegisterContract.View> {
        fun checkUserInfo(name: String, mobile: String, idCard: String)
        fun getCode(mobile:String)
        fun register(apiRegister: ApiRegister)
    }
}
