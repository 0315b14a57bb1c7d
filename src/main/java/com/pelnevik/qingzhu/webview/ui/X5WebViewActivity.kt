package com.pelnevik.qingzhu.webview.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import com.cq.zfcxjw.ss.common.R
import com.dortanor.base.core.common.CoreApplication
import com.dortanor.base.core.rx.RxBus
import com.dortanor.base.core.ui.activity.SimpleActivity
import com.pelnevik.qingzhu.jsbridge.Bridge
import com.pelnevik.qingzhu.jsbridge.CallBackFunction
import com.pelnevik.qingzhu.webview.data.callback.CallBackCreator
import com.pelnevik.qingzhu.webview.data.event.BaseEvent
import com.pelnevik.qingzhu.webview.data.event.JsEvent
import com.pelnevik.qingzhu.webview.utils.Base64Util
import com.pelnevik.qingzhu.webview.utils.IdCardUtil
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.qingzhu_activity_web.*
import org.json.JSONObject
import java.io.File
import java.io.FileNotFoundException

/**
 * A web page in the X5 WebView (without the X5 kernel, as under Robolectric, it runs on the system
 * one). The page reaches the bridge as window.NativeBridge:
 *   NativeBridge.callHandler(name, data, callbackId)
 * runs the handler registered under name, and its answer (CallBackCreator's JSON, as a string)
 * comes back through window.onNativeCallback(callbackId, answer).
 */
class X5WebViewActivity : SimpleActivity() {
    companion object {
        private const val REQUEST_SCAN = 1004
        const val REQUEST_ID_CARD = 1005
        const val EVENT_SCAN = 268439812L

        // web pages alive: the OCR keys are set by the first and released with the last
        private var pages = 0

        fun start(context: Context, url: String, title: String? = null) {
            context.startActivity(Intent(context, X5WebViewActivity::class.java).apply {
                putExtra("URL", url)
                putExtra("TITLE", title)
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }

    // the page's callback waiting on a picker, camera or scanner, and the camera photo's file
    private var resultCallBack: CallBackFunction? = null
    private var photoFile: File? = null

    override fun getLayout(): Int = R.layout.qingzhu_activity_web

    override fun initEventAndData() {
        if (pages++ == 0) {
            val ak = getString(R.string.ocr_api_key)
            val sk = getString(R.string.ocr_secret_key)
            if (ak.isNotEmpty() && sk.isNotEmpty()) {
                IdCardUtil.instance.initWithKey(applicationContext, ak, sk)
            }
        }
        val title = intent.getStringExtra("TITLE")
        tv_web_title.text = title
        web_view.settings.javaScriptEnabled = true
        web_view.settings.domStorageEnabled = true
        web_view.webViewClient = WebViewClient()
        web_view.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, pageTitle: String?) {
                // Without a given title the page's own shows.
                if (title.isNullOrEmpty()) tv_web_title.text = pageTitle
            }
        }
        web_view.addJavascriptInterface(JsBridge(), "NativeBridge")
        web_view.loadUrl(intent.getStringExtra("URL") ?: "")
    }

    override fun initListeners() {
        // QrCodeHandler's event: only the page in front scans.
        addSubscribe(RxBus.toObservable(BaseEvent::class.java)
            .filter { it.code == EVENT_SCAN && CoreApplication.instance().currentActivity() === this }
            .subscribe {
                startForResult(Intent("com.google.zxing.client.android.SCAN"), REQUEST_SCAN, (it.value as? JsEvent)?.function)
            })
    }

    /**
     * Starts a picker, camera or scanner; its result answers the page through function.
     */
    fun startForResult(intent: Intent, requestCode: Int, function: CallBackFunction?, photo: File? = null) {
        resultCallBack = function
        photoFile = photo
        try {
            startActivityForResult(intent, requestCode)
        } catch (e: ActivityNotFoundException) {
            resultCallBack = null
            function?.onCallBack(CallBackCreator.createError("no app to open: ${intent.action}"))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_ID_CARD) {
            IdCardUtil.instance.handleResult(resultCode, data)
            return
        }
        if (requestCode !in 1001..REQUEST_SCAN) return
        val function = resultCallBack ?: return
        resultCallBack = null
        if (resultCode != RESULT_OK) {
            function.onCallBack(CallBackCreator.createError("canceled!"))
            return
        }
        if (requestCode == REQUEST_SCAN) {
            function.onCallBack(CallBackCreator.createSuccess(data?.getStringExtra("SCAN_RESULT")))
            return
        }
        // Media (1001 to 1003): the camera photo's file, or the picked or recorded content.
        val photo = photoFile
        val uri = data?.data
        addSubscribe(Observable.fromCallable {
            if (photo != null) {
                Base64Util.fileToBase64(photo.absolutePath)
            } else {
                val input = uri?.let { contentResolver.openInputStream(it) }
                    ?: throw FileNotFoundException("no media returned!")
                input.use { Base64Util.streamToBase64(it) }
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                function.onCallBack(CallBackCreator.createSuccess(it))
            }, {
                function.onCallBack(CallBackCreator.createError(it.message ?: "media read error!"))
            }))
    }

    override fun onBackPressedSupport() {
        if (web_view.canGoBack()) web_view.goBack() else super.onBackPressedSupport()
    }

    override fun onDestroy() {
        if (--pages == 0) IdCardUtil.instance.release()
        web_view.destroy()
        super.onDestroy()
    }

    private fun answerPage(callbackId: String?, answer: String?) {
        val js = "window.onNativeCallback && window.onNativeCallback(${JSONObject.quote(callbackId)}, ${JSONObject.quote(answer)})"
        runOnUiThread {
            if (!isDestroyed) web_view.evaluateJavascript(js, null)
        }
    }

    private inner class JsBridge {
        // Called on the WebView's bridge thread: the handler runs on the main thread.
        @JavascriptInterface
        fun callHandler(name: String?, data: String?, callbackId: String?) {
            runOnUiThread {
                val function = CallBackFunction { answerPage(callbackId, it) }
                val handler = Bridge.getInstance().getHandler(name)
                if (handler == null) {
                    function.onCallBack(CallBackCreator.createError("no handler named $name!"))
                } else {
                    handler.handler(this@X5WebViewActivity, data, function)
                }
            }
        }
    }
}
