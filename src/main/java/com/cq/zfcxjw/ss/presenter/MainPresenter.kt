package com.cq.zfcxjw.ss.presenter

import com.cq.zfcxjw.ss.common.event.BaseEvent
import com.cq.zfcxjw.ss.contract.MainContract
import com.cq.zfcxjw.ss.data.net.AppRetrofitHelper
import com.cq.zfcxjw.ss.utils.UpdateUtil
import com.dortanor.base.core.presenter.BasePresenter
import com.dortanor.base.core.rx.RxBus

import javax.inject.Inject

/**
 * While attached it listens for the logout and token-expired events, and checks the server's
 * version once.
 */
class MainPresenter @Inject constructor(private val helper: AppRetrofitHelper) :
    BasePresenter<MainContract.View>(), MainContract.Presenter {

    override fun attachView(view: MainContract.View) {
        super.attachView(view)
        addSubscribe(RxBus.toObservable(BaseEvent::class.java).filter(LogoutEventPredicate)
            .subscribe { mView?.logout() })
        addSubscribe(RxBus.toObservable(BaseEvent::class.java).filter(TokenExpiredEventPredicate)
            .subscribe { mView?.toast() })
        checkVersion()
    }

    /**
     * Runs quietly (no progress); a newer version shows the update dialog, forced when the server
     * says so.
     */
    private fun checkVersion() {
        addSubscribe(helper.checkVersion().request(mView, progress = false) { response ->
            val info = response.data ?: return@request
            mView?.let { UpdateUtil.showUpdateDialog(info, it.getSupportFragmentManager(), info.versionControl == UpdateUtil.FORCE) }
        })
    }
}
