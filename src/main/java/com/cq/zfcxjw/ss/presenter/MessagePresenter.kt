package com.cq.zfcxjw.ss.presenter

import com.cq.zfcxjw.ss.contract.MessageContract
import com.cq.zfcxjw.ss.data.net.AppRetrofitHelper
import com.dortanor.base.core.presenter.BasePresenter

import javax.inject.Inject

/**
 * Pages of 20 (ApiPage's size): getData loads page 1, getMoreData the page after the last loaded.
 */
class MessagePresenter @Inject constructor(private val helper: AppRetrofitHelper) :
    BasePresenter<MessageContract.View>(), MessageContract.Presenter {

    private var page = 1

    override fun getData() {
        addSubscribe(helper.loadMessageList(1).request(mView) { response ->
            page = 1
            mView?.setData(response.data)
        })
    }

    /**
     * No pull-to-refresh spinner while loading more; the list shows its own footer.
     */
    override fun getMoreData() {
        addSubscribe(helper.loadMessageList(page + 1).request(mView, progress = false) { response ->
            page++
            mView?.setMoreData(response.data)
        })
    }
}
