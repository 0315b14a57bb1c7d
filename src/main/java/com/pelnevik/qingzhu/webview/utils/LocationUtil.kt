/*
 * Wraps the AMap location client as a single instance that makes one-shot, high-accuracy location
 * requests with address lookup. startLocation tears down any earlier client, then creates a new
 * client with fresh options and the given listener. stopLocation unregisters that listener and
 * destroys the client.
 */
package com.pelnevik.qingzhu.webview.utils

import android.content.Context
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener

class LocationUtil private constructor(){
    private var locationClient: AMapLocationClient? = null
    private var clientOption: AMapLocationClientOption? = null
    private var locationListener: AMapLocationListener? = null
    private object SingletonHolder{
        val holder = LocationUtil()
    }
    private fun createClientOption():AMapLocationClientOption{
        val option = AMapLocationClientOption()
        option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // The timeout works out to 10,000 ms.
        option.httpTimeOut = 1000*10.toLong()
        // A single fix is requested, and mock locations are refused.
        option.isOnceLocation = true
        option.isNeedAddress = true
        option.isWifiScan = true
        option.isLocationCacheEnable = true
        option.isMockEnable = false
        return option
    }
    fun startLocation(context: Context, locationListener: AMapLocationListener){
        locationClient?.let{
            // The old client is torn down only while its option is still set.
            if(this.clientOption!=null){
                this.locationListener?.let{ listener->
                    it.unRegisterLocationListener(listener)
                }
                if(it.isStarted){
                    it.stopLocation()
                }
                it.onDestroy()
                locationClient = null
                clientOption = null
            }
        }
        locationClient = AMapLocationClient(context)
        this.clientOption = createClientOption()
        locationClient?.setLocationOption(clientOption)
        // The listener is kept so a later restart or stopLocation can unregister it.
        this.locationListener = locationListener
        locationClient?.setLocationListener(locationListener)
        locationClient?.startLocation()
    }
    /**
     * If there is no client, this does nothing, and the stored listener reference stays set either
     * way.
     */
    fun stopLocation(){
        locationClient?.let{
            this.locationListener?.let{ listener->
                it.unRegisterLocationListener(listener)
            }
            it.stopLocation()
            it.onDestroy()
            locationClient = null
            clientOption = null
        }
    }

    companion object{
        @JvmStatic
        val instance = SingletonHolder.holder
    }
}
