/*
 * Application base that, on startup, stores itself in a static slot, turns logging on, runs the
 * injection setup, then starts the X5 web engine and registers the JavaScript bridge handlers.
 * Order in onCreate matters: instance() works only after the assignment, and handlers are
 * registered inside initQbSdk as soon as the X5 init call returns.
 */
package com.cq.zfcxjw.ss.common.app

import com.pelnevik.qingzhu.jsbridge.Bridge
import com.pelnevik.qingzhu.webview.handlers.IdCardHandler
import com.pelnevik.qingzhu.webview.handlers.LocationHandler
import com.pelnevik.qingzhu.webview.handlers.MediaAlbumHandler
import com.pelnevik.qingzhu.webview.handlers.MediaPhotoHandler
import com.pelnevik.qingzhu.webview.handlers.MediaVideoHandler
import com.pelnevik.qingzhu.webview.handlers.PlatformHandler
import com.pelnevik.qingzhu.webview.handlers.QrCodeHandler
import com.pelnevik.qingzhu.webview.handlers.RequestHandler
import com.pelnevik.qingzhu.webview.handlers.ToastHandler
import com.pelnevik.qingzhu.webview.handlers.WindowCloseHandler
import com.pelnevik.qingzhu.webview.handlers.WindowOpenHandler
import com.cq.zfcxjw.ss.common.utils.LogUtil
import com.dortanor.base.core.common.CoreApplication
import com.tencent.smtt.sdk.QbSdk

/**
 * @description: 基础Application类
 */
abstract class BaseApplication : CoreApplication() {

    /**
     * Application单例
     * 通过instance()拿到Application实例
     */
    companion object {
        /**
         * lateinit, so calling instance() before onCreate assigns it throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var application: CoreApplication

        fun instance() = application
    }

    /**
     * 注册所有需要使用的webview处理逻辑方法
     * 有新增或者减少请操作此方法
     */
    private fun registerHandlers() {
        // Each key is the name web pages call through the bridge; with a duplicate key only the
        // last handler would be kept.
        val map = hashMapOf<String, Any>(
            "toast" to ToastHandler(),
            "getPlatform" to PlatformHandler(),
            // 打开照相机拍摄照片
            "takePicture" to MediaPhotoHandler(),
            // 打开相册
            "openPicker" to MediaAlbumHandler(),
            // 录制视频
            "recordVideo" to MediaVideoHandler(),
            // 扫描二维码
            "scanQrCode" to QrCodeHandler(),
            // 拍摄身份证
            "scanIdCard" to IdCardHandler(),
            // 关闭当前窗口
            "closeWindow" to WindowCloseHandler(),
            // 打开新页面
            "openWindow" to WindowOpenHandler(),
            // 定位
            "getPosition" to LocationHandler(),
            // 网络请求
            "nativeAjax" to RequestHandler()
        )
        Bridge.getInstance().registerHandler(map)
    }

    /**
     * 初始化腾讯X5内核加速服务
     */
    private fun initQbSdk() {
        // Both callbacks are empty, so the app never reacts to when or whether X5 finishes
        // loading.
        QbSdk.initX5Environment(applicationContext, object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {
                // x5內核初始化完成的回调
            }

            override fun onViewInitFinished(success: Boolean) {
                // X5初始化完成的回调，为true表示x5内核加载成功，
                // 否则表示x5内核加载失败，会自动切换到系统内核。
            }
        })
        // Runs right after the init call returns, without waiting for either callback.
        registerHandlers()
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before the later init steps so code they run can already call instance().
        application = this

        // 设置Log开关
        LogUtil.init(true)

        initAppInjection()

        initQbSdk()
    }

}
