package com.cq.zfcxjw.ss.presenter

import com.cq.zfcxjw.ss.common.data.net.BaseResponse
import com.dortanor.base.core.presenter.view.IBaseView

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Runs the request on Schedulers.io() and answers on the main thread, with the view's progress
 * around it. A BaseResponse that is not a success, or a failure (code -1), goes to showError;
 * anything else to onSuccess.
 */
internal fun <T : Any> Flowable<T>.request(view: IBaseView?, progress: Boolean = true, onSuccess: (T) -> Unit): Disposable {
    if (progress) view?.showProgress()
    return subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            if (progress) view?.hideProgress()
            if (it is BaseResponse && !it.isSuccess()) view?.showError(it.code, it.msg ?: "请求失败")
            else onSuccess(it)
        }, {
            if (progress) view?.hideProgress()
            view?.showError(-1, it.message ?: "网络连接失败，请稍后重试")
        })
}
