/*
 * Drives registration through three calls: an info check followed by the SMS code, a resend of the
 * code alone, and the final register call. Each reports success to its own view callback.
 */
package com.cq.zfcxjw.ss.presenter

import com.cq.zfcxjw.ss.contract.RegisterContract
import com.cq.zfcxjw.ss.data.api.ApiRegister
import com.cq.zfcxjw.ss.data.api.ApiRegisterCheck
import com.cq.zfcxjw.ss.data.net.AppRetrofitHelper
import com.dortanor.base.core.presenter.BasePresenter

import io.reactivex.Flowable

import javax.inject.Inject

class RegisterPresenter @Inject constructor(private val helper: AppRetrofitHelper) :
    BasePresenter<RegisterContract.View>(), RegisterContract.Presenter {

    /**
     * A passed check goes on to request the SMS code, so checkInfoSuccess also means a sent code.
     */
    override fun checkUserInfo(name: String, mobile: String, idCard: String) {
        // When the check fails, its response is passed on unchanged and the SMS call is never
        // made, so request shows the failed code's message. When the check passes, request judges
        // the SMS response instead.
        addSubscribe(helper.checkInfo(ApiRegisterCheck(name, mobile, idCard))
            .flatMap { if (it.isSuccess()) helper.requestSmsCode(mobile) else Flowable.just(it) }
            .request(mView) { mView?.checkInfoSuccess() })
    }

    override fun getCode(mobile: String) {
        addSubscribe(helper.requestSmsCode(mobile).request(mView) { mView?.sendCodeSuccess() })
    }

    override fun register(apiRegister: ApiRegister) {
        addSubscribe(helper.accountRegister(apiRegister).request(mView) { mView?.registerSuccess() })
    }
}
