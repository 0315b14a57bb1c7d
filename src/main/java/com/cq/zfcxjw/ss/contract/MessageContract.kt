/*
 * Defines the message list: getData fills the first page through setData, and getMoreData appends
 * the next page through setMoreData. setEventCount passes a count to the view.
 */
package com.cq.zfcxjw.ss.contract

import com.cq.zfcxjw.ss.data.protocol.MessageItem
import com.dortanor.base.core.presenter.IBasePresenter
import com.dortanor.base.core.presenter.view.IBaseView

interface MessageContract {

    interface View : IBaseView {
        fun setData(list: List<MessageItem>?)
        fun setMoreData(list: List<MessageItem>?)
        fun setEventCount(count: Int)
    }

    interface Presenter : IBasePresenter<MessageContract.View> {
        fun getData()
        fun getMoreData()
    }
}
