/*
 * Binds one app tile inside a category grid. Tiles in the first row get extra top padding, and the
 * icon depends on the item's enabled flag.
 */
package com.cq.zfcxjw.ss.ui.adapter

import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cq.zfcxjw.ss.R
import com.cq.zfcxjw.ss.data.protocol.AppItem
import com.cq.zfcxjw.ss.utils.HomeItemUtil
import com.dortanor.base.core.ext.loadImage

class HomeAppItemAdapter(data: List<AppItem>?) : BaseQuickAdapter<AppItem, BaseViewHolder>(R.layout.app_layout_home_item_app, data) {
    override fun convert(helper: BaseViewHolder, item: AppItem) {
        val itemView = helper.itemView
        // Only positions below HOME_ITEM_COLUMN, which is the first row of the grid, get a top
        // padding of 16 scaled units. For example, with four columns, positions 0 to 3 get 16 and
        // position 4 gets 0.
        val top = HomeItemUtil.getPxBySize(mContext, if (helper.adapterPosition < HomeItemUtil.HOME_ITEM_COLUMN) 16 else 0)
        itemView.setPadding(0, top, 0, HomeItemUtil.getPxBySize(mContext, 16))
        val tvTitle = helper.getView<TextView>(com.cq.zfcxjw.ss.common.R.id.tv_title)
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, HomeItemUtil.getPxBySize(mContext, 12).toFloat())
        tvTitle.text = item.applicationName
        val ivIcon = helper.getView<ImageView>(R.id.iv_icon)

        // An isEnabled value of exactly "1" picks the enabled icon URL; any other value picks the
        // disabled one.
        ivIcon.loadImage(
                mContext,
                when (item.isEnabled) {
                    "1" -> item.enableIconUrl
                    else -> item.disableIconUrl
                }
        )
    }
}
