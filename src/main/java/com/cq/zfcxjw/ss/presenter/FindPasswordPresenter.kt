/*
 * Sends the SMS code and the password reset through the shared request helper. That helper shows
 * progress and routes failures to showError, so the view callbacks run only on success.
 */
package com.cq.zfcxjw.ss.presenter

import com.cq.zfcxjw.ss.contract.FindPasswordContract
import com.cq.zfcxjw.ss.data.api.ApiResetPassword
import com.cq.zfcxjw.ss.data.net.AppRetrofitHelper
import com.dortanor.base.core.presenter.BasePresenter

import javax.inject.Inject

class FindPasswordPresenter @Inject constructor(private val helper: AppRetrofitHelper) :
    BasePresenter<FindPasswordContract.View>(), FindPasswordContract.Presenter {

    override fun getCode(mobile: String) {
        addSubscribe(helper.sendSmsCode(mobile).request(mView) { mView?.sendCodeSuccess() })
    }

    override fun reset(apiResetPassword: ApiResetPassword) {
        // A response code other than 200 reaches showError, not resetSuccess.
        addSubscribe(helper.resetPassword(apiResetPassword).request(mView) { mView?.resetSuccess() })
    }
}
