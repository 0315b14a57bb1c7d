/*
 * Binds home-page category cards. Each card shows a title inside a ShadowLayout and a nested grid
 * driven by a new HomeAppItemAdapter. Clicks inside the grid are forwarded to the
 * OnCustomItemClickListener set through setOnCustomItemClickListener. The forwarded call carries
 * both the tile's position and the card's own adapter position, so the receiver can tell which
 * item in which category was tapped.
 */
package com.cq.zfcxjw.ss.ui.adapter

import android.graphics.Color
import android.util.TypedValue
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cq.zfcxjw.ss.R
import com.cq.zfcxjw.ss.common.widget.OnCustomItemClickListener
import com.cq.zfcxjw.ss.data.protocol.HomeItem
import com.cq.zfcxjw.ss.utils.HomeItemUtil
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.dortanor.base.core.common.BaseMultiItemBean
import com.dortanor.base.core.ext.setMarginPixels
import com.dortanor.base.core.utils.RecyclerViewHelper
import com.lihang.ShadowLayout

class HomeItemAdapter(data: MutableList<BaseMultiItemBean<HomeItem>>?) : BaseMultiItemQuickAdapter<BaseMultiItemBean<HomeItem>, BaseViewHolder>(data) {

    /**
     * Stays null until set, in which case clicks in the nested grids are ignored.
     */
    private var customItemClickListener: OnCustomItemClickListener? = null

    fun setOnCustomItemClickListener(customItemClickListener: OnCustomItemClickListener?) {
        this.customItemClickListener = customItemClickListener
    }

    init {
        // Registers view types 1 through HOME_ITEM_COLUMN, all with the same card layout, so each
        // of those item types inflates the category card.
        for (i in 1..HomeItemUtil.HOME_ITEM_COLUMN) {
            addItemType(i, R.layout.app_layout_home_item_category)
        }
    }

    override fun convert(helper: BaseViewHolder, item: BaseMultiItemBean<HomeItem>) {
        val mItem = item.data
        val tvTitle = helper.getView<TextView>(com.cq.zfcxjw.ss.common.R.id.tv_title)
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, HomeItemUtil.getPxBySize(mContext, 15).toFloat())
        val px12 = HomeItemUtil.getPxBySize(mContext, 12)
        tvTitle.setMarginPixels(px12, px12, 0, 0)
        tvTitle.text = mItem.typeName
        val shadowLayout = helper.getView<ShadowLayout>(R.id.shadow_layout)
        shadowLayout.setmShadowLimit(HomeItemUtil.getPxBySize(mContext, 5))
        shadowLayout.setmCornerRadius(HomeItemUtil.getPxBySize(mContext, 6))
        val recyclerView = helper.getView<RecyclerView>(R.id.recycler_view)
        // Recycled view holders keep their RecyclerView, so the transparent spacing decoration is
        // added only on the first bind to stop spacing from piling up on reuse.
        if (recyclerView.itemDecorationCount == 0) {
            mContext.dividerBuilder()
                    .color(Color.TRANSPARENT)
                    .size(HomeItemUtil.getPxBySize(mContext, 10), 0)
                    .build()
                    .addTo(recyclerView)
        }
        // A fresh inner adapter is created on every bind, and the click listeners below are
        // attached to it.
        val adapter = HomeAppItemAdapter(mItem.list)
        // The span count is the smaller of the app count and HOME_ITEM_COLUMN. For example, a
        // category with 2 apps and 4 columns gets 2 spans.
        RecyclerViewHelper.initRecyclerViewG(mContext, recyclerView, adapter, minOf(mItem.list?.size ?: 0, HomeItemUtil.HOME_ITEM_COLUMN))
        // helper.adapterPosition is read when the click happens, so it gives the card's position
        // at that moment.
        adapter.setOnItemClickListener { adapter, view, position ->
            customItemClickListener?.onItemClick(adapter, view, position, helper.adapterPosition)
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            customItemClickListener?.onItemChildClick(adapter, view, position, helper.adapterPosition)
        }

    }
}
