/*
 * Answers a bridge request for the device location. It first asks for coarse and fine location
 * permission through RxPermissions on the foreground activity. Once both are granted, it starts
 * LocationUtil with a listener that turns the location result into either an error or a
 * HandlerLocation success. Every outcome goes back through the optional callback, so a null
 * callback drops the result silently.
 */
package com.pelnevik.qingzhu.webview.handlers

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.amap.api.location.AMapLocationListener
import com.pelnevik.qingzhu.jsbridge.BridgeHandler
import com.pelnevik.qingzhu.jsbridge.CallBackFunction
import com.pelnevik.qingzhu.webview.data.callback.CallBackCreator
import com.pelnevik.qingzhu.webview.data.protocol.HandlerLocation
import com.pelnevik.qingzhu.webview.data.protocol.LatLon
import com.pelnevik.qingzhu.webview.data.protocol.Location
import com.pelnevik.qingzhu.webview.utils.LocationUtil
import com.dortanor.base.core.common.CoreApplication
import com.tbruyelle.rxpermissions2.RxPermissions

class LocationHandler : BridgeHandler() {

    @SuppressLint("CheckResult")
    override fun handler(context: Context, data: String?, function: CallBackFunction?) {
        // When CoreApplication reports no current activity, the passed context is used instead.
        val currentActivity = CoreApplication.instance().currentActivity() ?: context
        // The cast requires that whichever object was chosen is an AppCompatActivity; any other
        // Context throws ClassCastException here before any permission prompt.
        RxPermissions(currentActivity as AppCompatActivity)
            .request(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            .subscribe {
                // For a multi-permission request, RxPermissions emits true only when both location
                // permissions are granted.
                if (it) {
                    LocationUtil.instance
                        .startLocation(context, AMapLocationListener {
                            // A non-zero AMap errorCode means the fix failed, and its errorInfo
                            // text becomes the error message.
                            if (it.errorCode != 0) {
                                function?.onCallBack(
                                    CallBackCreator.createError(it.errorInfo)
                                )
                            } else {
                                // The address and the coordinates are stored as strings, so a
                                // latitude of 31.23 becomes "31.23".
                                function?.onCallBack(
                                    CallBackCreator.createSuccess(
                                        HandlerLocation(
                                            Location(it.address),
                                            LatLon(
                                                it.latitude.toString(),
                                                it.longitude.toString()
                                            )
                                        )
                                    )
                                )
                            }

                        })
                } else {
                    function?.onCallBack(
                        CallBackCreator.createError("location permission not granted")
                    )
                }
            }
    }
}
