/*
 * A display row model with title, content, a funType code defaulting to 1010, divider and arrow
 * flags, and an arrow drawable.
 */
package com.cq.zfcxjw.ss.data.protocol

import com.cq.zfcxjw.ss.R

data class UserInfoItem(
    val title: String? = null,
    val content: String? = null,
    val funType: Int = 1010,
    val showDivider: Boolean = true,
    val showArrow: Boolean = true,
    val arrowResId: Int = R.drawable.app_ic_user_item_arrow_right
)
