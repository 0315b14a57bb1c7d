/*
 * Holds the view only between attachView and detachView, which sets it back to null. Subclasses
 * must therefore null-check mView before calling it from an asynchronous result.
 */
package com.dortanor.base.core.presenter

import com.dortanor.base.core.presenter.view.IBaseView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 描述: Presenter基类. Subscriptions added while attached are disposed when the view detaches.
 */
open class BasePresenter<V : IBaseView> : IBasePresenter<V> {

    protected var mView: V? = null

    private val mCompositeDisposable = CompositeDisposable()

    override fun attachView(view: V) {
        mView = view
    }

    override fun detachView() {
        mView = null
        // clear rather than dispose, so the same container accepts new subscriptions after a later
        // attach.
        mCompositeDisposable.clear()
    }

    protected fun addSubscribe(disposable: Disposable) {
        mCompositeDisposable.add(disposable)
    }
}
