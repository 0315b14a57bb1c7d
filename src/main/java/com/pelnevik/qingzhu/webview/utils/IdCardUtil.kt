/*
 * Scans a Chinese ID card through the Baidu OCR camera and sends the recognized fields back
 * through a JS bridge callback. initWithKey stores the context and AK/SK keys and starts OCR
 * authorization. scanIdCard(isFront, callback) stores the callback, then either opens the camera
 * right away or authorizes first and opens it from the authorization callback. The host activity
 * passes the camera result to handleResult, which recognizes the saved image, compresses and
 * Base64-encodes it, and sends the front or back fields to the stored callback. One shared
 * instance holds the context, keys, callback and authorization flag, and release clears them.
 */
package com.pelnevik.qingzhu.webview.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import com.baidu.ocr.sdk.utils.LogUtil
import com.baidu.ocr.ui.camera.CameraActivity
import com.baidu.ocr.ui.camera.CameraNativeHelper
import com.pelnevik.qingzhu.jsbridge.CallBackFunction
import com.pelnevik.qingzhu.webview.data.callback.CallBackCreator
import com.pelnevik.qingzhu.webview.data.protocol.IdCardBack
import com.pelnevik.qingzhu.webview.data.protocol.IdCardFront
import com.pelnevik.qingzhu.webview.data.protocol.IdCardImage
import com.pelnevik.qingzhu.webview.ui.X5WebViewActivity
import com.dortanor.base.core.common.CoreApplication
import com.dortanor.base.core.utils.GsonConvertUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import top.zibin.luban.Luban
import java.io.File

/**
 * The constructor is private, so the companion's instance is the only object, and every caller
 * shares its state.
 */
class IdCardUtil private constructor() {
    companion object{
        @JvmStatic
        val instance = SingletonHolder.holder
    }

    private object SingletonHolder {
        val holder = IdCardUtil()
    }
    private var context: Context? = null
    /**
     * Each scanIdCard call replaces this callback, so only the latest request gets results or
     * errors; while it is null, sendError drops messages.
     */
    private var callBack: CallBackFunction? = null
    private var accessKey: String? = null
    private var secretKey: String? = null
    /**
     * Every scan uses the same file in the app's files directory: the camera overwrites it and
     * recognition reads it back.
     */
    private val idCardFile by lazy{
        File(CoreApplication.instance().filesDir,"id_card.jpg").absolutePath
    }
    /**
     * This does not check ocrAuthStatus; scanIdCard handles that separately.
     */
    private fun isInitialized() = context!=null && accessKey!=null && secretKey!=null

    private fun recognizeIdCard(idCardSide: String) {
        val param = IDCardParams()
        param.imageFile = File(getIdCardFilePath())
        param.idCardSide = idCardSide
        // Direction detection is requested so a rotated photo can still be recognized.
        param.isDetectDirection = true
        param.imageQuality = 20
        OCR.getInstance().recognizeIDCard(param, object : OnResultListener<IDCardResult> {
            @SuppressLint("CheckResult")
            override fun onResult(result: IDCardResult?) {
                // A null context means release ran while recognition was in progress, so the
                // result is reported as an error.
                if (result == null || context == null){
                    sendError("ocr recognizeIDCard data is null!")
                }else{
                    LogUtil.d("JsCallBack",GsonConvertUtil.toJson(result))
                    // The map block runs on the IO scheduler, and any exception thrown inside it
                    // reaches the error handler below instead of the success path.
                    Observable.just(getIdCardFilePath()).map {
                        // Luban compresses the captured image, and the first output file is the
                        // one that gets encoded and returned.
                        val file = Luban.with(context).load(getIdCardFilePath()).get()[0]
                        val path = file.absolutePath
                        val data = Base64Util.fileToBase64(path)
                        val image = IdCardImage(data,path)
                        // Any side other than "front" takes the back branch, so only signing date,
                        // issuing authority and expiry are read.
                        if("front" == idCardSide){
                            val address = result.address.words
                            val birthday = result.birthday.words
                            val name = result.name.words
                            val idNumber = result.idNumber.words
                            val gender = result.gender.words
                            val ethnic = result.ethnic.words
                            CallBackCreator.createSuccess(IdCardFront(address,birthday,
                                name,
                                idNumber,
                                gender,
                                ethnic,image))
                        }else{
                            val signDate = result.signDate.words
                            val issueAuthority = result.issueAuthority.words
                            val expiryDate = result.expiryDate.words
                            CallBackCreator.createSuccess(IdCardBack(signDate,issueAuthority,expiryDate,image))
                        }
                    }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // The result is delivered on the main thread because of observeOn
                            // above.
                            callBack?.onCallBack(it)
                        },{
                            sendError(it.message?:"ocr recognizeIDCard error!")
                        })
                }
            }
            override fun onError(error: OCRError?) {
                sendError(error?.message?:"ocr recognizeIDCard error!")
            }
        })
    }


    fun handleResult(resultCode:Int,data:Intent?) {
        if (resultCode == Activity.RESULT_OK && data!=null && data.hasExtra("contentType")) {
            // A null extra value counts as the front; for example "IDCardBack" maps to side
            // "back".
            val contentType = data.getStringExtra("contentType")?:"IDCardFront"
            val side = if (contentType == "IDCardFront") "front" else "back"
            recognizeIdCard(side)
        }else{
            // Any result other than RESULT_OK, and any result without a contentType extra, is
            // reported as cancelled.
            sendError("orc canceled!")
        }
    }
    /**
     * 以AK/SK方式初始化
     */
    fun initWithKey(context: Context, ak: String?, sk: String?) {
        this.context = context
        accessKey = ak
        secretKey = sk
        // Passing true only authorizes and does not open the camera.
        initOcrAuth(true)
    }

    fun release(){
        // Clearing the flag makes the next scan authorize again, and scanIdCard fails until
        // initWithKey is called again.
        ocrAuthStatus = false
        context = null
        accessKey = null
        secretKey = null
        callBack = null
        CameraNativeHelper.release()
    }

    fun scanIdCard(isFront: Boolean,callback: CallBackFunction?) {
        // The callback is stored before the check so the not-initialized error can reach the
        // caller.
        callBack = callback
        if(!isInitialized()){
            sendError("init fun must be call!")
            return
        }
        if(ocrAuthStatus){
             scanIdCard(isFront)
        }else{
            initOcrAuth(false,isFront)
        }

    }

    /**
     * Only error code 0 in the camera init callback sets this flag.
     */
    private var ocrAuthStatus = false

    /**
     * initOnly为true时只做授权，不打开扫描界面
     */
    private fun initOcrAuth(initOnly:Boolean = false, isFront: Boolean = false){
        OCR.getInstance()
            .initAccessTokenWithAkSk(object : OnResultListener<AccessToken?> {
                override fun onResult(result: AccessToken?) {
                    // 调用成功，返回AccessToken对象
                    CameraNativeHelper.init(context, OCR.getInstance().license, object : CameraNativeHelper.CameraNativeInitCallback {
                        override fun onError(errorCode: Int, e: Throwable?) {
                            var msg: String? = null
                            when (errorCode) {
                                // Code 0 is handled as success: msg stays null, so the scan goes
                                // ahead.
                                0 -> ocrAuthStatus = true
                                10 -> msg = "加载so失败"
                                11 -> msg = "token获取失败!"
                                12 -> msg = "本地质量控制"
                                else -> msg = errorCode.toString()
                            }
                            // In init-only mode, failures here are not sent to the callback.
                            if (!initOnly){
                                if(msg == null){
                                    scanIdCard(isFront)
                                }else{
                                    sendError(msg)
                                }
                            }
                        }

                    })
                }

                // A token failure is reported even in init-only mode, so it reaches whatever
                // callback is current.
                override fun onError(error: OCRError?) {
                    sendError(error?.message?:"OCR init error")
                }
            }, context, accessKey, secretKey)
    }

    internal fun sendError(msg:String) {
        callBack?.onCallBack(CallBackCreator.createError(msg))
    }

    fun scanIdCard(isFront: Boolean) {
        // If there is no current activity, nothing starts and the callback is never called.
        val activity = CoreApplication.instance().currentActivity()
        if(activity != null){
            val intent = Intent(activity, CameraActivity::class.java)
            // The camera writes here, and recognizeIdCard later reads the same path.
            intent.putExtra("outputFilePath", getIdCardFilePath())
            intent.putExtra("nativeEnable", true)
            intent.putExtra("nativeEnableManual", true)
            intent.putExtra(
                "contentType",
                if (isFront) "IDCardFront" else "IDCardBack"
            )
            // The camera result comes back to that activity under REQUEST_ID_CARD. handleResult
            // does not check the code, so the caller has to route only this code to it.
            activity.startActivityForResult(intent, X5WebViewActivity.REQUEST_ID_CARD)
        }
    }

    private fun getIdCardFilePath():String{
        return idCardFile
    }

}
