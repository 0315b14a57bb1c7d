/*
 * Fills SimpleActivity's attachPresenter hook, so injection and presenter attachment run after the
 * toolbar is set up and before initEventAndData. The subclass's initInject has appComponent and
 * activityModule available for building its injector. The view callbacks map to the shared loading
 * dialog and a short toast.
 */
package com.dortanor.base.core.ui.activity

import android.widget.Toast
import com.dortanor.base.core.common.CoreApplication
import com.dortanor.base.core.injection.component.AppComponent
import com.dortanor.base.core.injection.module.ActivityModule
import com.dortanor.base.core.presenter.IBasePresenter
import com.dortanor.base.core.presenter.view.IBaseView
import javax.inject.Inject

/**
 * 描述: MVP的activity基类. initInject must set mPresenter; it is attached to this view before
 * initEventAndData and detached on destroy.
 */
abstract class BaseActivity<V : IBaseView, P : IBasePresenter<V>> : SimpleActivity(), IBaseView {

    @Inject
    protected lateinit var mPresenter: P

    protected val appComponent: AppComponent
        get() = CoreApplication.instance().appComponent

    /**
     * Each read makes a new module bound to this activity.
     */
    protected val activityModule: ActivityModule
        get() = ActivityModule(this)

    protected abstract fun initInject()

    @Suppress("UNCHECKED_CAST")
    override fun attachPresenter() {
        initInject()
        // The cast to V is unchecked, so nothing fails here. The subclass must itself implement V,
        // or the presenter's later calls on its view go wrong.
        mPresenter.attachView(this as V)
    }

    override fun showProgress() {
        showLoading()
    }

    override fun hideProgress() {
        dismissLoading()
    }

    override fun showError(code: Int, msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        // mPresenter is still unset if initInject never ran or never assigned it, and reading an
        // unset lateinit would throw.
        if (::mPresenter.isInitialized) {
            mPresenter.detachView()
        }
        super.onDestroy()
    }
}
