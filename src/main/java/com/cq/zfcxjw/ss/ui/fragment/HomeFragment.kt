/*
 * Shows a pull-to-refresh grid of home items from HomePresenter and opens a web page or an in-app
 * route when an item is tapped. initEventAndData sets up the refresh layout and grid, then
 * requests data. Results come back through setData or showError. Each converted item's view type
 * sets its width in the grid.
 */
package com.cq.zfcxjw.ss.ui.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelnevik.qingzhu.webview.ui.X5WebViewActivity
import com.cq.zfcxjw.ss.R
import com.cq.zfcxjw.ss.common.widget.OnCustomItemClickListener
import com.cq.zfcxjw.ss.contract.HomeContract
import com.cq.zfcxjw.ss.data.protocol.HomeItem
import com.cq.zfcxjw.ss.injection.helper.AppDiHelper
import com.cq.zfcxjw.ss.presenter.HomePresenter
import com.cq.zfcxjw.ss.ui.adapter.HomeAppItemAdapter
import com.cq.zfcxjw.ss.ui.adapter.HomeItemAdapter
import com.cq.zfcxjw.ss.utils.HomeItemUtil
import com.dortanor.base.core.ext.isConnected
import com.dortanor.base.core.ui.fragment.BaseFragment
import com.dortanor.base.core.utils.RecyclerViewHelper
import com.dortanor.base.core.utils.SwipeRefreshHelper
import com.xiaojinzi.component.anno.FragmentAnno
import com.xiaojinzi.component.impl.RxRouter

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.app_fragment_home.*

@FragmentAnno("home/index")
class HomeFragment : BaseFragment<HomePresenter>(), HomeContract.View, SwipeRefreshLayout.OnRefreshListener {

    private val adapter by lazy { HomeItemAdapter(null) }

    // Bundled asset page opened instead of items whose isPublic flag is missing or "0".
    private val errorPageUrl = "file:///android_asset/error_develop.html"

    override fun hideProgress() {
        SwipeRefreshHelper.controlRefresh(swipeRefreshLayout, false)
    }

    override fun initEventAndData() {
        SwipeRefreshHelper.init(swipeRefreshLayout,this)
        // 3648 is the grid's span count, and the span sizes on one row add up to at most this.
        // With the per-type sizes below, a row holds four type-1 items or one type-4 item.
        RecyclerViewHelper.initRecyclerViewG(mContext, recyclerView, adapter, 3648)
        val padding = HomeItemUtil.getPxBySize(mContext, 5)
        recyclerView.setPadding(padding,padding,padding,padding)
        // Span size is the item's view type times SINGLE_ITEM_WIDTH (912), so a type-2 item takes
        // 1824 span units.
        adapter.setSpanSizeLookup(BaseQuickAdapter.SpanSizeLookup { _, position ->
            adapter.getItemViewType(position) * HomeItemUtil.SINGLE_ITEM_WIDTH
        })

        // Initial load; onRefresh issues the same request.
        mPresenter.getData()
    }

    override fun initInject() {
        AppDiHelper.getFragmentComponent(appComponent, fragmentModule).inject(this)
    }

    override fun initListeners() {
        adapter.setOnCustomItemClickListener(object : OnCustomItemClickListener{

            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int, itemType: Int) {
                // The tap arrives with the adapter of the tapped item, cast to HomeAppItemAdapter.
                // An out-of-range position gives null and the tap is ignored. A missing flag
                // counts as "0", so an item without isEnabled does nothing.
                val item = (adapter as HomeAppItemAdapter).getItem(position) ?: return
                if ("0" == (item.isEnabled ?: "0"))
                    return

                // Cases are tried in order, so a non-public item opens the error page whatever its
                // isOrigin. Any isOrigin other than 0 or 1 does nothing.
                when {
                    "0" == (item.isPublic ?: "0") -> X5WebViewActivity.start(mContext, errorPageUrl, item.applicationName ?: "")
                    item.isOrigin == 0 -> {
                        // An isOrigin-0 item needs a URL; without one only a toast is shown.
                        if (item.applicationUrl.isNullOrEmpty()){
                            Toast.makeText(mContext,"应用链接不能为空!",Toast.LENGTH_SHORT).show()
                            return
                        }
                        X5WebViewActivity.start(mContext, item.applicationUrl!!, item.applicationName ?: "")
                    }
                    item.isOrigin == 1 -> {
                        item.applicationUrl?.let {
                            // An isOrigin-1 item opens the native location route only when its URL
                            // contains this marker; otherwise the tap does nothing.
                            if (it.contains("ZHGD_LOCATION")) {
                                // Success needs no handling; a routing failure shows its message,
                                // or fixed text when the message is null.
                                RxRouter.with(mContext)
                                    .host("home")
                                    .path("project/location")
                                    .call()
                                    .subscribe(Action {  }, object : Consumer<Throwable>{
                                        override fun accept(t: Throwable) {
                                            Toast.makeText(mContext,t.message?:"跳转失败!",Toast.LENGTH_SHORT).show()
                                        }
                                    })
                            }
                        }

                    }
                }
            }

            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int, itemType: Int) {
            }

        })
    }

    override fun onRefresh() {
        mPresenter.getData()
    }

    override fun setData(list: List<HomeItem>?) {
        if (list != null && list.isNotEmpty()) {
            // A non-empty result is converted first and replaces whatever the grid showed.
            adapter.setNewData(HomeItemUtil.convertItems(list))
        } else {
            // Null and empty results are treated alike. The list is cleared without a notify, and
            // setting the adapter again makes the RecyclerView rebuild and show the no-data
            // layout.
            adapter.data.clear()
            adapter.setEmptyView(R.layout.common_layout_no_data, recyclerView.parent as ViewGroup)
            recyclerView.adapter = adapter
        }
    }

    override fun showError(code: Int, msg: String) {
        //首次请求出错
        if (adapter.data.size == 0) {
            // The error replaces the grid only when no items are shown. A connected device gets
            // the service-error layout and an offline one the network-error layout. After a
            // successful load, a failed refresh only toasts and keeps the old items.
            adapter.setEmptyView(
                if (mContext.isConnected())
                    R.layout.common_layout_service_error
                else
                    R.layout.common_layout_net_error,
                recyclerView.parent as ViewGroup
            )
            recyclerView.adapter = adapter
        } else {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showProgress() {
        SwipeRefreshHelper.controlRefresh(swipeRefreshLayout, true)
    }

    override fun getLayoutId() = R.layout.app_fragment_home


    override fun onDestroyView() {

        super.onDestroyView()
    }
}
