/*
 * Builds the fixed row list of the user page. SPACE rows are gaps, and COMMON rows each carry a
 * UserInfoItem whose funType names the action it triggers. The list is rebuilt on each call, so
 * the cache size shown is read at that moment.
 */
package com.cq.zfcxjw.ss.constant

import android.content.Context
import com.cq.zfcxjw.ss.R
import com.cq.zfcxjw.ss.data.protocol.UserInfoItem
import com.cq.zfcxjw.ss.utils.DataCleanManager
import com.dortanor.base.core.common.BaseMultiItemBean

/**
 * 我的页面的功能项
 */
object UserFunType {
    /** 间隔项 */
    const val SPACE = 1003
    /** 普通项 */
    const val COMMON = 1002
    /**
     * These action codes live in funType, apart from SPACE and COMMON, which are the row types
     * given to BaseMultiItemBean.
     */
    const val ABOUT = 1011
    const val CLEAR_CACHE = 1012
    const val USER_AGREEMENT = 1013
    const val LOGOUT = 1014

    /**
     * 关于、清除缓存(显示缓存大小)、用户协议，间隔后为退出登录
     */
    fun getUserItems(context: Context): MutableList<BaseMultiItemBean<UserInfoItem>> = mutableListOf(
            space(),
            common(UserInfoItem(context.getString(R.string.app_user_about), funType = ABOUT)),
            common(UserInfoItem(context.getString(R.string.app_user_clear_cache), DataCleanManager.getTotalCacheSize(context), CLEAR_CACHE)),
            common(UserInfoItem(context.getString(R.string.app_user_agreement), funType = USER_AGREEMENT, showDivider = false)),
            space(),
            common(UserInfoItem(context.getString(R.string.app_user_logout), funType = LOGOUT, showDivider = false, showArrow = false))
    )

    /**
     * A gap row uses SPACE as both its row type and its funType.
     */
    private fun space() = BaseMultiItemBean(SPACE, UserInfoItem(funType = SPACE))

    private fun common(item: UserInfoItem) = BaseMultiItemBean(COMMON, item)
}
