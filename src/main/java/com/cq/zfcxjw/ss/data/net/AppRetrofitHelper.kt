/*
 * Wraps the injected AppApis service so callers work with plain arguments instead of request
 * objects. Each method is one expression that forwards to a single AppApis method. Some of them
 * build the request body on the way: SMS calls wrap the mobile number in a map, the message list
 * wraps a page number, and the version check makes a default ApiVersion. The returned Flowable or
 * Call is passed back unchanged, so threading, subscription and error handling are left to the
 * caller.
 */
package com.cq.zfcxjw.ss.data.net

import com.cq.zfcxjw.ss.common.data.net.BaseResponse
import com.cq.zfcxjw.ss.common.data.net.DataResponse
import com.cq.zfcxjw.ss.data.api.ApiLocation
import com.cq.zfcxjw.ss.data.api.ApiLogin
import com.cq.zfcxjw.ss.data.api.ApiPage
import com.cq.zfcxjw.ss.data.api.ApiRegister
import com.cq.zfcxjw.ss.data.api.ApiRegisterCheck
import com.cq.zfcxjw.ss.data.api.ApiResetPassword
import com.cq.zfcxjw.ss.data.api.ApiVersion
import com.cq.zfcxjw.ss.data.protocol.HomeInfo
import com.cq.zfcxjw.ss.data.protocol.MessageDetail
import com.cq.zfcxjw.ss.data.protocol.MessageItem
import com.cq.zfcxjw.ss.data.protocol.ProjectLocation
import com.cq.zfcxjw.ss.data.protocol.TokenInfo
import com.cq.zfcxjw.ss.data.protocol.UpdateInfo
import com.cq.zfcxjw.ss.data.protocol.UserInfo

import io.reactivex.Flowable

import javax.inject.Inject

import retrofit2.Call

/**
 * The constructor takes AppApis by javax.inject injection, so the DI graph must provide an AppApis
 * binding. Forwarding works as follows. sendSmsCode("x") and requestSmsCode("x") both send the
 * body {"phone": "x"}, but to different paths. loadMessageList() with no argument sends
 * ApiPage(1), and loadMessageList(3) sends ApiPage(3). accountRegister forwards to register under
 * a different name. checkVersion always sends ApiVersion() with its default field values, so
 * callers cannot pass version data. refreshToken hands back the raw Call for synchronous use.
 */
class AppRetrofitHelper @Inject constructor(private val mApiService: AppApis) {

    /**
     * 同步更新token
     */
    fun refreshToken(tokenInfo: TokenInfo): Call<DataResponse<TokenInfo>> =
        mApiService.refreshToken(tokenInfo)

    /**
     * 退出登录
     */
    fun logout(tokenInfo: TokenInfo): Flowable<BaseResponse> =
        mApiService.logout(tokenInfo)

    /**
     * 加载首页数据
     */
    fun loadHomeData(): Flowable<DataResponse<HomeInfo>> = mApiService.loadHomeData()

    /**
     * 用户登录
     */
    fun accountLogin(apiLogin: ApiLogin): Flowable<DataResponse<UserInfo>> =
        mApiService.accountLogin(apiLogin)

    /**
     * 用户注册 [流]
     */
    fun accountRegister(apiRegister: ApiRegister): Flowable<BaseResponse> =
        mApiService.register(apiRegister)

    /**
     * 注册校验 [流]
     */
    fun checkInfo(registerCheck: ApiRegisterCheck): Flowable<BaseResponse> = mApiService.checkInfo(registerCheck)

    /**
     * 获取验证码 [流]
     */
    fun getVerifyCode(loginId: String): Flowable<String> =
        mApiService.getVerifyCode(loginId)

    /**
     * 请求短信验证码 [流]
     */
    fun sendSmsCode(mobile: String): Flowable<BaseResponse> =
        mApiService.sendSmsCode(mapOf("phone" to mobile))

    /**
     * 请求短信验证码 [流]
     */
    fun requestSmsCode(mobile: String): Flowable<BaseResponse> =
        mApiService.requestSmsCode(mapOf("phone" to mobile))

    /**
     * 重置密码 [流]
     */
    fun resetPassword(resetPassword: ApiResetPassword): Flowable<BaseResponse> =
        mApiService.resetPassword(resetPassword)

    /**
     * 获取消息详情 [流]
     */
    fun loadMessageDetail(messageId: String): Flowable<DataResponse<MessageDetail>> =
        mApiService.loadMessageDetail(messageId)

    /**
     * 系统消息列表 [流]
     */
    fun loadMessageList(page: Int = 1): Flowable<DataResponse<List<MessageItem>>> =
        mApiService.loadMessageList(ApiPage(page))

    /**
     * 检查服务器新版本
     */
    fun checkVersion(): Flowable<DataResponse<UpdateInfo>> =
        mApiService.checkVersion(ApiVersion())

    /**
     * 项目定位查询
     */
    fun loadProjectLocation(): Flowable<DataResponse<ProjectLocation>> = mApiService.loadProjectLocation()

    /**
     * 添加项目定位信息
     */
    fun addProjectLocation(apiLocation: ApiLocation): Flowable<BaseResponse> =
        mApiService.addProjectLocation(apiLocation)

}
