/*
 * The bind and release calls that the base activity and fragment make on a presenter.
 */
package com.dortanor.base.core.presenter

import com.dortanor.base.core.presenter.view.IBaseView

/**
 * 描述: MVP中Presenter的基础接口
 */
interface IBasePresenter<V : IBaseView> {
    fun attachView(view: V)

    fun detachView()
}
