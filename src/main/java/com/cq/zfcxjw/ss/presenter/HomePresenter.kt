/*
 * Loads the home app groups and passes them to the view after FilterNonEmptyHomeItems.
 */
package com.cq.zfcxjw.ss.presenter

import com.cq.zfcxjw.ss.contract.HomeContract
import com.cq.zfcxjw.ss.data.net.AppRetrofitHelper
import com.dortanor.base.core.presenter.BasePresenter

import javax.inject.Inject

class HomePresenter @Inject constructor(private val helper: AppRetrofitHelper) :
    BasePresenter<HomeContract.View>(), HomeContract.Presenter {

    override fun getData() {
        // A success without data gives setData(null). Filtering runs on the main thread inside the
        // success callback.
        addSubscribe(helper.loadHomeData().request(mView) { response ->
            mView?.setData(response.data?.let { FilterNonEmptyHomeItems.apply(it) })
        })
    }
}
