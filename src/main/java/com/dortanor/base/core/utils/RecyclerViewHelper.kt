/*
 * Gives a RecyclerView its layout manager and adapter in one call. The load-more variant first
 * does the plain vertical setup, then registers BaseQuickAdapter's paging listener with the same
 * view.
 */
package com.dortanor.base.core.utils

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 描述: RecyclerView初始化工具
 */
object RecyclerViewHelper {

    /**
     * Vertical list.
     */
    @JvmStatic
    fun initRecyclerViewV(context: Context, recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>) {
        // LinearLayoutManager is vertical and not reversed by default.
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    /**
     * Vertical list that asks the listener for more when scrolled to its end.
     */
    @JvmStatic
    fun initRecyclerViewV(
        context: Context,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        listener: BaseQuickAdapter.RequestLoadMoreListener
    ) {
        initRecyclerViewV(context, recyclerView, adapter)
        adapter.setOnLoadMoreListener(listener, recyclerView)
    }

    /**
     * Vertical grid of spanCount columns (at least one).
     */
    @JvmStatic
    fun initRecyclerViewG(context: Context, recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>, spanCount: Int) {
        // GridLayoutManager rejects span counts below 1, so 0 or less becomes a single column.
        recyclerView.layoutManager = GridLayoutManager(context, spanCount.coerceAtLeast(1))
        recyclerView.adapter = adapter
    }
}
