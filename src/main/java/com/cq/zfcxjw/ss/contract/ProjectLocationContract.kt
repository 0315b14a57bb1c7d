/*
 * Defines the project location screen: getData loads the saved point for setData, and addLocation
 * submits a new point, reported through addSuccess.
 */
package com.cq.zfcxjw.ss.contract

import com.cq.zfcxjw.ss.data.api.ApiLocation
import com.cq.zfcxjw.ss.data.protocol.ProjectLocation
import com.dortanor.base.core.presenter.IBasePresenter
import com.dortanor.base.core.presenter.view.IBaseView

interface ProjectLocationContract {

    interface View : IBaseView {
        fun setData(location: ProjectLocation)
        fun addSuccess()
    }

    interface Presenter : IBasePresenter<ProjectLocationContract.View> {
        fun getData()
        fun addLocation(apiLocation: ApiLocation)
    }
}
