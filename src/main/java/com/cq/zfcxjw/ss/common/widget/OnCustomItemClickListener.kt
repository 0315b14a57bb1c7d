/*
 * Declares a pair of callbacks for lists nested in lists, so one listener can tell which outer row
 * an inner click came from.
 */
package com.cq.zfcxjw.ss.common.widget

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 嵌套列表的点击回调，itemType为外层条目的位置
 */
interface OnCustomItemClickListener {
    fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int, itemType: Int)

    /**
     * Takes the same arguments as onItemClick, but fires for a child view inside the item.
     */
    fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int, itemType: Int)
}
