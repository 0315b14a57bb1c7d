package com.cq.zfcxjw.ss.contract

import androidx.fragment.app.FragmentManager
import com.dortanor.base.core.presenter.IBasePresenter
import com.dortanor.base.core.presenter.view.IBaseView

interface MainContract {

    interface View : IBaseView {
        fun logout()
        fun toast()
        /**
         * The main screen's own (inherited from FragmentActivity); the update dialog is shown with it.
         */
        fun getSupportFragmentManager(): FragmentManager
    }

    interface Presenter : IBasePresenter<MainContract.View>
}
