/*
 * Router interceptor that asks for location and external-storage permissions through PermissionX
 * before a route goes on. Only when every requested permission is granted does it call
 * chain.proceed. Otherwise it reports an error to the route's callback, and the route stops.
 */
package com.cq.zfcxjw.ss.router

import android.Manifest

import androidx.fragment.app.FragmentActivity

import com.permissionx.guolindev.PermissionX
import com.xiaojinzi.component.anno.InterceptorAnno
import com.xiaojinzi.component.impl.RouterInterceptor

@InterceptorAnno(InterceptorConfig.PROJECT_LOCATION_PERMISSION)
class LocationInterceptor : RouterInterceptor {
    override fun intercept(chain: RouterInterceptor.Chain) {
        val request = chain.request()
        val activity = request.rawOrTopActivity
        // PermissionX.init takes a FragmentActivity. With another activity type, or none, the
        // route fails here without requesting permissions.
        if (activity !is FragmentActivity) {
            // Same message as the denial path below, so callers see one failure for both cases.
            chain.callback().onError(Exception("项目定位需要您授予定位权限"))
            return
        }
        // The request callback runs later, after the user answers, so the chain is resumed or
        // failed from inside it rather than before intercept returns.
        PermissionX.init(activity)
            .permissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .request { allGranted, _, _ ->
                if (allGranted) {
                    // Continues with the original request unchanged.
                    chain.proceed(chain.request())
                } else {
                    chain.callback().onError(Exception("项目定位需要您授予定位权限"))
                }
            }
    }
}
