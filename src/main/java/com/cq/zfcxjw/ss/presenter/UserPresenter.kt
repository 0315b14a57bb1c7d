/*
 * Fills the user page from stored preferences, and logs out with the stored token pair.
 */
package com.cq.zfcxjw.ss.presenter

import com.cq.zfcxjw.ss.contract.UserContract
import com.cq.zfcxjw.ss.data.net.AppRetrofitHelper
import com.cq.zfcxjw.ss.data.protocol.TokenInfo
import com.cq.zfcxjw.ss.data.protocol.UserInfo
import com.dortanor.base.core.ext.getString
import com.dortanor.base.core.presenter.BasePresenter

import javax.inject.Inject

/**
 * Reads the keys SpLoginManager.saveUserInfo writes.
 */
class UserPresenter @Inject constructor(private val helper: AppRetrofitHelper) :
    BasePresenter<UserContract.View>(), UserContract.Presenter {

    override fun getUserInfo() {
        // Makes no network call: the name and avatar are read synchronously from preferences on
        // each call.
        mView?.setUserInfo(UserInfo(headUrl = getString("sp_user_avatar"), name = getString("sp_user_name")))
    }

    override fun logout() {
        // Both the access and refresh tokens are read when the call is made and sent to logout.
        // This method clears nothing locally.
        val tokenInfo = TokenInfo(getString("sp_login_user_token"), getString("sp_login_refresh_token"))
        addSubscribe(helper.logout(tokenInfo).request(mView) { mView?.logoutSuccess() })
    }
}
