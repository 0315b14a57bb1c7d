/*
 * Defines the user page: getUserInfo hands stored user details to setUserInfo, and logout makes a
 * server call before logoutSuccess.
 */
package com.cq.zfcxjw.ss.contract

import com.cq.zfcxjw.ss.data.protocol.UserInfo
import com.dortanor.base.core.presenter.IBasePresenter
import com.dortanor.base.core.presenter.view.IBaseView

interface UserContract {

    interface View : IBaseView {
        fun setUserInfo(userInfo: UserInfo?)
        fun logoutSuccess()
    }

    interface Presenter : IBasePresenter<UserContract.View> {
        fun getUserInfo()
        fun logout()
    }
}
