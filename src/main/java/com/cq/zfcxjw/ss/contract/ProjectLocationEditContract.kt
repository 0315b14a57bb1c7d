/*
 * Defines the submit-only half of the project location screen: addLocation sends the point, and
 * addSuccess reports that the server accepted it.
 */
package com.cq.zfcxjw.ss.contract

import com.cq.zfcxjw.ss.data.api.ApiLocation
import com.dortanor.base.core.presenter.IBasePresenter
import com.dortanor.base.core.presenter.view.IBaseView

interface ProjectLocationEditContract {

    interface View : IBaseView {
        fun addSuccess()
    }

    interface Presenter : IBasePresenter<ProjectLocationEditContract.View> {
        fun addLocation(apiLocation: ApiLocation)
    }
}
