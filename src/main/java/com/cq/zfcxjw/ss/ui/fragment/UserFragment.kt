/*
 * Shows the user page, with an avatar, a name and a list of function items, and reacts to taps on
 * those items. The presenter is injected in initInject. initEventAndData then attaches the adapter
 * to the list and asks the presenter for user info; setUserInfo is the view callback that fills it
 * in. Progress and error callbacks map to the host activity's loading UI and to toasts. The item
 * list is rebuilt from UserFunType.getUserItems whenever the fragment becomes visible and after a
 * cache clear.
 */
package com.cq.zfcxjw.ss.ui.fragment

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelnevik.qingzhu.webview.ui.X5WebViewActivity
import com.cq.zfcxjw.ss.R
import com.cq.zfcxjw.ss.common.event.BaseEvent
import com.cq.zfcxjw.ss.constant.UserFunType
import com.cq.zfcxjw.ss.contract.UserContract
import com.cq.zfcxjw.ss.data.protocol.UserInfo
import com.cq.zfcxjw.ss.data.protocol.UserInfoItem
import com.cq.zfcxjw.ss.injection.helper.AppDiHelper
import com.cq.zfcxjw.ss.presenter.UserPresenter
import com.cq.zfcxjw.ss.ui.activity.AboutActivity
import com.cq.zfcxjw.ss.ui.adapter.UserItemAdapter
import com.cq.zfcxjw.ss.utils.DataCleanManager
import com.dortanor.base.core.common.BaseMultiItemBean
import com.dortanor.base.core.ext.getString
import com.dortanor.base.core.ext.loadCircleImage
import com.dortanor.base.core.rx.RxBus
import com.dortanor.base.core.ui.fragment.BaseFragment
import com.dortanor.base.core.utils.RecyclerViewHelper
import com.xiaojinzi.component.anno.FragmentAnno

@FragmentAnno("user/index")
class UserFragment : BaseFragment<UserPresenter>(), UserContract.View {

    /**
     * The adapter is created on first access, whichever of list setup or listener setup touches it
     * first.
     */
    private val adapterLazy = lazy { UserItemAdapter(null) }

    private val adapter: UserItemAdapter by adapterLazy

    override fun getLayoutId(): Int = R.layout.app_fragment_user

    override fun initInject() {
        AppDiHelper.getFragmentComponent(appComponent, fragmentModule).inject(this)
    }

    override fun initEventAndData() {
        RecyclerViewHelper.initRecyclerViewV(mContext, requireView().findViewById<RecyclerView>(R.id.userItemList), adapter)
        mPresenter.getUserInfo()
    }

    override fun initListeners() {
        adapter.setOnItemClickListener { adapter, _, position ->
            val item: UserInfoItem = (adapter.data[position] as BaseMultiItemBean<*>).data as UserInfoItem
            // funType values not listed here are ignored.
            when (item.funType) {
                UserFunType.ABOUT -> {
                    startActivity(Intent(mContext, AboutActivity::class.java))
                }
                UserFunType.CLEAR_CACHE -> {
                    DataCleanManager.clearAllCache(mContext)
                    Toast.makeText(mContext!!, "清除成功!", Toast.LENGTH_SHORT).show()
                    // The items are reloaded right after clearing, so the list is rebuilt from the
                    // current state.
                    this@UserFragment.adapter.setNewData(UserFunType.getUserItems(mContext!!))
                }
                UserFunType.USER_AGREEMENT -> {
                    // A URL stored under "sp_user_agreement" takes precedence; the bundled
                    // resource URL is used only when that lookup returns null.
                    val url = getString("sp_user_agreement") ?: getString(R.string.app_user_agreement_url)
                    X5WebViewActivity.start(mContext!!, url)
                }
                UserFunType.LOGOUT -> {
                    mPresenter.logout()
                }
            }
        }
    }

    override fun setUserInfo(userInfo: UserInfo?) {
        // The same default drawable serves as placeholder and error image; a null userInfo passes
        // a null URL and sets the name text to null, which clears it.
        requireView().findViewById<ImageView>(R.id.iv_user_avatar).loadCircleImage(
            mContext!!,
            userInfo?.headUrl,
            placeholder = R.drawable.app_ic_sex_man,
            error = R.drawable.app_ic_sex_man
        )
        requireView().findViewById<TextView>(R.id.tv_user_username).text = userInfo?.name
    }

    override fun showProgress() {
        mActivity?.showLoading()
    }

    override fun hideProgress() {
        mActivity?.dismissLoading()
    }

    override fun showError(code: Int, msg: String) {
        Toast.makeText(mContext!!, msg, Toast.LENGTH_SHORT).show()
    }

    override fun logoutSuccess() {
        // Announces the logout to the rest of the app
        RxBus.post(BaseEvent(268435457L, null))
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // onHiddenChanged covers show and hide switches that do not trigger onResume, and onResume
        // covers first display and returning from other activities. Together they refresh the
        // items on every appearance.
        if (!hidden) {
            adapter.setNewData(UserFunType.getUserItems(mContext!!))
        }
    }

    override fun onResume() {
        super.onResume()
        // The isHidden check avoids rebuilding the list for a fragment that is resumed but
        // currently hidden.
        if (!isHidden) {
            adapter.setNewData(UserFunType.getUserItems(mContext!!))
        }
    }

}
