package com.cq.zfcxjw.ss.ui.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cq.zfcxjw.ss.R
import com.cq.zfcxjw.ss.constant.UserFunType
import com.cq.zfcxjw.ss.data.protocol.UserInfoItem
import com.dortanor.base.core.common.BaseMultiItemBean

/**
 * The spacing type has no bound data. Only common rows are filled in convert.
 */
class UserItemAdapter(data: MutableList<BaseMultiItemBean<UserInfoItem>>?) : BaseMultiItemQuickAdapter<BaseMultiItemBean<UserInfoItem>, BaseViewHolder>(data) {
    init {
        // 间隔项, 普通项
        addItemType(UserFunType.SPACE, R.layout.app_layout_user_item_space)
        addItemType(UserFunType.COMMON, R.layout.app_layout_user_item_common)
    }

    override fun convert(helper: BaseViewHolder, item: BaseMultiItemBean<UserInfoItem>) {
        // Rows of any other type, spacing included, are left as their layout defines.
        when (helper.itemViewType) {
            UserFunType.COMMON -> item.data.run {
                // The divider is shown when showDivider is true and removed otherwise. The arrow
                // is only made invisible, so it keeps its space.
                helper.setText(com.cq.zfcxjw.ss.common.R.id.tv_title, title)
                        .setText(R.id.tv_content, content)
                        .setGone(R.id.divider, showDivider)
                        .setVisible(R.id.iv_arrow, showArrow)
                        .setImageResource(R.id.iv_arrow, arrowResId)
            }
        }
    }
}
