/*
 * Loads the project's saved location and submits new ones for the location screen.
 */
package com.cq.zfcxjw.ss.presenter

import com.cq.zfcxjw.ss.contract.ProjectLocationContract
import com.cq.zfcxjw.ss.data.api.ApiLocation
import com.cq.zfcxjw.ss.data.net.AppRetrofitHelper
import com.dortanor.base.core.presenter.BasePresenter

import javax.inject.Inject

class ProjectLocationPresenter @Inject constructor(private val helper: AppRetrofitHelper) :
    BasePresenter<ProjectLocationContract.View>(), ProjectLocationContract.Presenter {

    override fun getData() {
        // A successful answer without data becomes showError with code 200 and a project-not-found
        // text, so setData only ever gets a location.
        addSubscribe(helper.loadProjectLocation().request(mView) { response ->
            response.data?.let { mView?.setData(it) } ?: mView?.showError(response.code, "未查询到项目信息")
        })
    }

    override fun addLocation(apiLocation: ApiLocation) {
        // Failures go to showError, and addSuccess runs only for a 200 answer.
        addSubscribe(helper.addProjectLocation(apiLocation).request(mView) { mView?.addSuccess() })
    }
}
