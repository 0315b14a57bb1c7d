/*
 * Defines the home screen: getData asks for the app groups, and the presenter delivers them,
 * possibly null, through setData.
 */
package com.cq.zfcxjw.ss.contract

import com.cq.zfcxjw.ss.data.protocol.HomeItem
import com.dortanor.base.core.presenter.IBasePresenter
import com.dortanor.base.core.presenter.view.IBaseView

interface HomeContract {

    interface View : IBaseView {
        fun setData(list: List<HomeItem>?)
    }

    interface Presenter : IBasePresenter<HomeContract.View> {
        fun getData()
    }
}
