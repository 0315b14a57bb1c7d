/*
 * Defines the reset-password screen: the presenter sends the SMS code and submits the reset, and
 * each success reaches the view through its own callback.
 */
package com.cq.zfcxjw.ss.contract

import com.cq.zfcxjw.ss.data.api.ApiResetPassword
import com.dortanor.base.core.presenter.IBasePresenter
import com.dortanor.base.core.presenter.view.IBaseView

interface FindPasswordContract {

    interface View : IBaseView {
        fun sendCodeSuccess()
        fun resetSuccess()
    }

    interface Presenter : IBasePresenter<FindPasswordContract.View> {
        fun getCode(mobile: String)
        fun reset(apiResetPassword: ApiResetPassword)
    }
}
