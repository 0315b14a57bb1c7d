/*
 * Declares the login view and presenter pair, the presenter bound to LoginContract.View. setCode
 * hands the view a loginId and nullable bitmap, while ApiLogin, taken by login, also carries a
 * loginId beside verifyCode.
 */
package com.cq.zfcxjw.ss.contract

import android.content.Context
import android.graphics.Bitmap

import com.cq.zfcxjw.ss.data.api.ApiLogin
import com.cq.zfcxjw.ss.data.protocol.UserInfo
import com.dortanor.base.core.presenter.IBasePresenter
import com.dortanor.base.core.presenter.view.IBaseView

interface LoginContract {

    /**
     * View 回调
     */
    interface View : IBaseView {
        fun loginSuccess(userInfo: UserInfo?)
        fun setCode(loginId: String, bitmap: Bitmap?)
    }

    interface Presenter : IBasePresenter<LoginContract.View> {
        fun login(apiLogin: ApiLogin)
        fun getVerifyCode(context: Context)
    }
}
