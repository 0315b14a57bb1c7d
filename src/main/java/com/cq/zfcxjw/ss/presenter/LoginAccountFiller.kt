/*
 * RxJava mapping step that copies the login's userName and ciphertext onto the incoming UserInfo,
 * then returns that same mutated object.
 */
package com.cq.zfcxjw.ss.presenter

import com.cq.zfcxjw.ss.data.api.ApiLogin
import com.cq.zfcxjw.ss.data.protocol.UserInfo

import io.reactivex.functions.Function

internal class LoginAccountFiller(
    private val login: ApiLogin
) : Function<UserInfo, UserInfo> {
    override fun apply(userInfo: UserInfo): UserInfo {
        userInfo.account = login.userName
        userInfo.password = login.ciphertext
        return userInfo
    }
}
