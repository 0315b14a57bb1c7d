/*
 * Loads one message by id for the detail screen.
 */
package com.cq.zfcxjw.ss.presenter

import com.cq.zfcxjw.ss.contract.MessageDetailContract
import com.cq.zfcxjw.ss.data.net.AppRetrofitHelper
import com.dortanor.base.core.presenter.BasePresenter

import javax.inject.Inject

class MessageDetailPresenter @Inject constructor(private val helper: AppRetrofitHelper) :
    BasePresenter<MessageDetailContract.View>(), MessageDetailContract.Presenter {

    override fun getData(messageId: String) {
        // A success without data becomes showError with the response code, 200 here, and a
        // message-not-found text. This way setData never receives null.
        addSubscribe(helper.loadMessageDetail(messageId).request(mView) { response ->
            response.data?.let { mView?.setData(it) } ?: mView?.showError(response.code, "消息不存在")
        })
    }
}
