package com.dortanor.base.core.utils

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * 描述: 下拉刷新工具
 */
object SwipeRefreshHelper {

    @JvmStatic
    fun init(layout: SwipeRefreshLayout, listener: SwipeRefreshLayout.OnRefreshListener) {
        layout.setOnRefreshListener(listener)
    }

    /**
     * Posted, so a spinner started before the first layout still shows; a layout already gone is
     * skipped.
     */
    @JvmStatic
    fun controlRefresh(layout: SwipeRefreshLayout?, refreshing: Boolean) {
        layout?.post { layout.isRefreshing = refreshing }
    }
}
