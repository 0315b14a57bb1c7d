/*
 * Shows a pull-to-refresh, paged list of messages from MessagePresenter and opens a message's
 * detail on tap. getData loads the first page into setData, and scrolling to the end calls
 * getMoreData, which answers through setMoreData. A page shorter than 20 items is taken as the
 * last one and stops further load-more requests.
 */
package com.cq.zfcxjw.ss.ui.fragment

import android.view.ViewGroup
import android.widget.Toast

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.cq.zfcxjw.ss.R
import com.cq.zfcxjw.ss.contract.MessageContract
import com.cq.zfcxjw.ss.data.protocol.MessageItem
import com.cq.zfcxjw.ss.injection.helper.AppDiHelper
import com.cq.zfcxjw.ss.presenter.MessagePresenter
import com.cq.zfcxjw.ss.ui.activity.MessageDetailActivity
import com.cq.zfcxjw.ss.ui.adapter.MessageItemAdapter
import com.dortanor.base.core.ext.isConnected
import com.dortanor.base.core.ui.fragment.BaseFragment
import com.dortanor.base.core.utils.RecyclerViewHelper
import com.dortanor.base.core.utils.SwipeRefreshHelper
import com.xiaojinzi.component.anno.FragmentAnno

import kotlinx.android.synthetic.main.app_fragment_message.*

@FragmentAnno("message/index")
class MessageFragment : BaseFragment<MessagePresenter>(), MessageContract.View, SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener {

    private val adapter by lazy { MessageItemAdapter(null) }

    override fun hideProgress() {
        SwipeRefreshHelper.controlRefresh(swipeRefreshLayout, false)
    }

    override fun initEventAndData() {
        SwipeRefreshHelper.init(swipeRefreshLayout, this)
        // Registers this fragment as the load-more listener, so reaching the list's end calls
        // onLoadMoreRequested.
        RecyclerViewHelper.initRecyclerViewV(mContext, recyclerView, adapter, this)

        mPresenter.getData()
    }

    override fun initInject() {
        AppDiHelper.getFragmentComponent(appComponent, fragmentModule).inject(this)
    }

    override fun initListeners() {
        adapter.setOnItemClickListener { quickAdapter, _, position ->
            val item = quickAdapter.getItem(position) as MessageItem
            MessageDetailActivity.start(mContext,item.id)
        }
    }

    override fun onLoadMoreRequested() {
        mPresenter.getMoreData()
    }

    override fun onRefresh() {
        mPresenter.getData()
    }

    override fun setData(list: List<MessageItem>?) {
        if (list != null && list.isNotEmpty()) {
            adapter.setNewData(list)
            // If the first page does not fill the screen, load more is turned off.
            adapter.disableLoadMoreIfNotFullPage(recyclerView)
            // 20 is the expected page size: a 15-item page ends paging, while a full 20-item page
            // leaves it open.
            if (list.size < 20){
                adapter.loadMoreEnd()
            }
        } else {
            adapter.data.clear()
            adapter.setEmptyView(R.layout.common_layout_no_data, recyclerView.parent as ViewGroup)
            recyclerView.adapter = adapter
        }
    }

    override fun setMoreData(list: List<MessageItem>?) {
        if (list != null && list.isNotEmpty()) {
            // Appends to the current list rather than replacing it.
            adapter.addData(list)

            if (list.size < 20){
                adapter.loadMoreEnd()
            }else{
                adapter.loadMoreComplete()
            }

        } else {
            // An empty or null page means no more data.
            adapter.loadMoreEnd()
        }
    }


    override fun showError(code: Int, msg: String) {
        //首次请求出错
        if (adapter.data.size == 0) {
            adapter.setEmptyView(
                if (mContext.isConnected())
                    R.layout.common_layout_service_error
                else
                    R.layout.common_layout_net_error,
                recyclerView.parent as ViewGroup
            )
            recyclerView.adapter = adapter
        } else {
            // With items already shown, a failed load-more stops the footer's loading state. The
            // message is toasted in every case.
            if (adapter.isLoading) {
                adapter.loadMoreFail()
            }
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showProgress() {
        SwipeRefreshHelper.controlRefresh(swipeRefreshLayout, true)
    }

    override fun setEventCount(count: Int) {
    }

    override fun getLayoutId() = R.layout.app_fragment_message

    override fun onDestroyView() {

        super.onDestroyView()
    }
}
