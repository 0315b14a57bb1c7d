/*
 * Binds one message row. It fills in the title and formatted time, and switches the time, flag,
 * thumbnail and divider views on or off from the message fields and the row's position.
 */
package com.cq.zfcxjw.ss.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cq.zfcxjw.ss.R
import com.cq.zfcxjw.ss.common.utils.TimeFormatUtils
import com.cq.zfcxjw.ss.data.protocol.MessageItem
import com.dortanor.base.core.ext.dp2px
import com.dortanor.base.core.ext.loadRoundImage

class MessageItemAdapter(data: List<MessageItem>?) : BaseQuickAdapter<MessageItem, BaseViewHolder>(R.layout.app_layout_message_item_one, data) {
    override fun convert(helper: BaseViewHolder, item: MessageItem) {
        // The time appears only when pushTime is greater than 0. The flag appears when isPull()
        // returns "0", and a null result counts as "1". The thumbnail needs a non-empty URL, and
        // the divider is left off the last row.
        helper
                .setText(com.cq.zfcxjw.ss.common.R.id.tv_title, item.title)
                .setText(R.id.tv_time, TimeFormatUtils.getTime(item.pushTime))
                .setGone(R.id.tv_time, item.pushTime > 0)
                .setGone(R.id.iv_flag, (item.isPull() ?: "1") == "0")
                .setGone(R.id.iv_icon, !item.thumbnailUrl.isNullOrEmpty())
                .setGone(R.id.divider, helper.adapterPosition < mData.size - 1)
        helper.getView<ImageView>(R.id.iv_icon)?.let {
            // Loads the thumbnail with 4 dp rounded corners, using the same placeholder drawable
            // while loading and on error.
            it.loadRoundImage(mContext, item.thumbnailUrl, radius = dp2px(mContext, 4F), placeholder = R.drawable.app_ic_def_place_holder, error = R.drawable.app_ic_def_place_holder)
        }
    }
}
