/*
 * Progress and error callbacks that a presenter makes on its screen.
 */
package com.dortanor.base.core.presenter.view

/**
 * 描述: MVP中View的基础接口
 */
interface IBaseView {
    fun showProgress()

    fun hideProgress()

    fun showError(code: Int, msg: String)
}
