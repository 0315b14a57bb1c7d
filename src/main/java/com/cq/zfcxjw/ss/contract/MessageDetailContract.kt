/*
 * Defines the message detail screen: getData fetches one message by id. setData takes it non-null,
 * so a missing message must go through showError instead.
 */
package com.cq.zfcxjw.ss.contract

import com.cq.zfcxjw.ss.data.protocol.MessageDetail
import com.dortanor.base.core.presenter.IBasePresenter
import com.dortanor.base.core.presenter.view.IBaseView

interface MessageDetailContract {

    interface View : IBaseView {
        fun setData(detail: MessageDetail)
    }

    interface Presenter : IBasePresenter<MessageDetailContract.View> {
        fun getData(messageId: String)
    }
}
