/*
 * Declares the app's HTTP endpoints for Retrofit to implement: login, registration and its
 * duplicate check, SMS and verify codes, password reset, home data, messages, project location,
 * version check, logout and token refresh. Each method maps one request: its annotation gives the
 * verb and path, and its parameter becomes the JSON body or a query parameter. Callers reach these
 * through AppRetrofitHelper, which forwards each call and builds a few request bodies itself.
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

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The paths have no leading slash, so Retrofit resolves them against the base URL's path rather
 * than the host root. Every method except refreshToken returns a Flowable, which needs an RxJava
 * call adapter on the Retrofit instance. refreshToken returns a plain Call, which the caller must
 * execute or enqueue itself, and a Call runs only once. The two SMS methods take a raw Map as the
 * body, so the key names are set by whoever builds the map.
 */
interface AppApis {

    /**
     * 账号登录
     */
    @POST("api/app/v2/login")
    fun accountLogin(@Body apiLogin: ApiLogin): Flowable<DataResponse<UserInfo>>

    /**
     * 添加项目地址
     */
    @POST("api/app/v1/project/locationSetting")
    fun addProjectLocation(@Body location: ApiLocation): Flowable<BaseResponse>

    /**
     * 账号注册
     */
    @POST("api/app/v1/register")
    fun register(@Body apiRegister: ApiRegister): Flowable<BaseResponse>

    /**
     * 注册信息查重
     */
    @POST("api/app/v1/registerCheckRepeat")
    fun checkInfo(@Body apiCheck: ApiRegisterCheck): Flowable<BaseResponse>

    /**
     * 检查服务新版本
     */
    @POST("api/app/v1/version/check")
    fun checkVersion(@Body version: ApiVersion): Flowable<DataResponse<UpdateInfo>>

    /**
     * 获取登录的验证码 [流]
     */
    @GET("api/app/v2/getVerifyCode")
    fun getVerifyCode(@Query("loginId") loginId: String): Flowable<String>

    /**
     * 获取首页信息 [流]
     */
    @GET("api/app/v1/home")
    fun loadHomeData(): Flowable<DataResponse<HomeInfo>>

    /**
     * 获取消息详情 [流]
     */
    @GET("api/app/v1/message/detail")
    fun loadMessageDetail(@Query("id") id: String): Flowable<DataResponse<MessageDetail>>

    /**
     * 获取系统消息列表 [流]
     */
    @POST("api/app/v1/message/list")
    fun loadMessageList(@Body page: ApiPage): Flowable<DataResponse<List<MessageItem>>>

    /**
     * 项目定位查询
     */
    @GET("api/app/v1/project/locationQuery")
    fun loadProjectLocation(): Flowable<DataResponse<ProjectLocation>>

    /**
     * 退出登录 [流]
     */
    @POST("api/app/v1/logout")
    fun logout(@Body tokenInfo: TokenInfo): Flowable<BaseResponse>

    /**
     * 刷新Token(同步回调)
     */
    @POST("api/common/token/refresh")
    fun refreshToken(@Body tokenInfo: TokenInfo): Call<DataResponse<TokenInfo>>

    /**
     * 请求修改密码的验证码 [流]
     */
    @POST("api/app/v1/home/sendFindPasswordMsg")
    fun sendSmsCode(@Body phone: Map<String, String>): Flowable<BaseResponse>

    /**
     * 请求注册的验证码 [流]
     */
    @POST("api/app/v1/sendRegisterMsg")
    fun requestSmsCode(@Body phone: Map<String, String>): Flowable<BaseResponse>

    /**
     * 修改登录密码 [流]
     */
    @POST("api/app/v1/home/savePassword")
    fun resetPassword(@Body resetPassword: ApiResetPassword): Flowable<BaseResponse>
}
