/*
 * Submits a project location and tells the view once the server accepts it. Progress and errors
 * are handled by the shared request helper.
 */
package com.cq.zfcxjw.ss.presenter

import com.cq.zfcxjw.ss.contract.ProjectLocationEditContract
import com.cq.zfcxjw.ss.data.api.ApiLocation
import com.cq.zfcxjw.ss.data.net.AppRetrofitHelper
import com.dortanor.base.core.presenter.BasePresenter

import javax.inject.Inject

class ProjectLocationEditPresenter @Inject constructor(private val helper: AppRetrofitHelper) :
    BasePresenter<ProjectLocationEditContract.View>(), ProjectLocationEditContract.Presenter {

    override fun addLocation(apiLocation: ApiLocation) {
        // Makes the same call as ProjectLocationPresenter.addLocation.
        addSubscribe(helper.addProjectLocation(apiLocation).request(mView) { mView?.addSuccess() })
    }
}
