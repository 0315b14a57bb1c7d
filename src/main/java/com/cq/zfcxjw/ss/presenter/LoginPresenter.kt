package com.cq.zfcxjw.ss.presenter

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Base64

import com.cq.zfcxjw.ss.contract.LoginContract
import com.cq.zfcxjw.ss.data.api.ApiLogin
import com.cq.zfcxjw.ss.data.net.AppRetrofitHelper
import com.cq.zfcxjw.ss.utils.SpLoginManager
import com.dortanor.base.core.presenter.BasePresenter

import java.util.UUID

import javax.inject.Inject

class LoginPresenter @Inject constructor(private val helper: AppRetrofitHelper) :
    BasePresenter<LoginContract.View>(), LoginContract.Presenter {

    /**
     * The user gets the typed account and password (LoginAccountFiller) and is stored as logged in.
     */
    override fun login(apiLogin: ApiLogin) {
        addSubscribe(helper.accountLogin(apiLogin).request(mView) { response ->
            val userInfo = response.data?.let { LoginAccountFiller(apiLogin).apply(it) }
            SpLoginManager.getInstance().saveUserInfo(userInfo)
            mView?.loginSuccess(userInfo)
        })
    }

    /**
     * Each captcha belongs to a new loginId, which the login must send back. The body is the
     * image as Base64, a "data:image/...;base64," prefix dropped.
     */
    override fun getVerifyCode(context: Context) {
        val loginId = UUID.randomUUID().toString()
        addSubscribe(helper.getVerifyCode(loginId).request(mView) { base64 ->
            val bytes = Base64.decode(base64.substringAfter(","), Base64.DEFAULT)
            mView?.setCode(loginId, BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
        })
    }
}
