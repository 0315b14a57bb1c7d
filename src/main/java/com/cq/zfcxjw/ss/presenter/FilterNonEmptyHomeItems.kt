/*
 * RxJava mapping step that turns a HomeInfo into its items and drops any item whose inner list is
 * null or empty.
 */
package com.cq.zfcxjw.ss.presenter

import com.cq.zfcxjw.ss.data.protocol.HomeInfo
import com.cq.zfcxjw.ss.data.protocol.HomeItem

import io.reactivex.functions.Function

internal object FilterNonEmptyHomeItems : Function<HomeInfo, List<HomeItem>> {
    /**
     * A null outer list yields an empty list.
     */
    override fun apply(homeInfo: HomeInfo): List<HomeItem> =
        homeInfo.list.orEmpty().filterNot { it.list.isNullOrEmpty() }.toMutableList()
}
