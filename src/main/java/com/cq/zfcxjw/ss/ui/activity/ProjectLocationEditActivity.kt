/*
 * Shows a map that follows the device's location, with the map view tied to the screen's
 * lifecycle. After the first real location fix, the camera centers on it once at zoom 16.5, and
 * 0,0 fixes are skipped. Window flags let the layout extend beyond the normal screen limits, and
 * addSuccess has no effect here.
 */
package com.cq.zfcxjw.ss.ui.activity

import android.os.Bundle
import android.view.WindowManager
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.cq.zfcxjw.ss.R
import com.cq.zfcxjw.ss.contract.ProjectLocationEditContract
import com.cq.zfcxjw.ss.data.protocol.AMapInitOptions
import com.cq.zfcxjw.ss.injection.helper.AppDiHelper
import com.cq.zfcxjw.ss.presenter.ProjectLocationEditPresenter
import com.cq.zfcxjw.ss.router.LocationInterceptor
import com.cq.zfcxjw.ss.utils.AMapUtil
import com.dortanor.base.core.ui.activity.BaseActivity
import com.xiaojinzi.component.anno.RouterAnno
import kotlinx.android.synthetic.main.app_activity_project_location_edit.*

@RouterAnno(desc = "项目定位设置界面", host = "home", path = "project/location/edit", interceptors = [LocationInterceptor::class])
class ProjectLocationEditActivity : BaseActivity<ProjectLocationEditContract.View, ProjectLocationEditPresenter>(), ProjectLocationEditContract.View {

    private var aMap: AMap? = null
    private var currentLatLng: LatLng? = null
    // Cleared after the first non-zero fix, so later fixes do not move the camera.
    private var firstLocate: Boolean = true

    private fun initMap() {
        aMap = AMapUtil.init(mapView, AMapInitOptions().apply {
            locationEnabled(true)
            setLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.app_ic_gps_point))
        })
        AMapUtil.setUiSettings(aMap!!.uiSettings)
    }

    override fun addSuccess() {
    }

    override fun initEventAndData() {
        initMap()
    }

    override fun initInject() {
        AppDiHelper.getActivityComponent(appComponent, activityModule).inject(this)
    }

    override fun initListeners() {
        aMap?.setOnMyLocationChangeListener { location ->
            if (location.latitude == 0.0 && location.longitude == 0.0) return@setOnMyLocationChangeListener
            currentLatLng = LatLng(location.latitude, location.longitude)
            if (firstLocate) {
                // Zoom 16.5 is closer than the 15 used on the project location screen.
                aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 16.5f))
                firstLocate = false
            }
        }
    }

    override fun initToolbar(savedInstanceState: Bundle?) {
        super.initToolbar(savedInstanceState)
        // The map view's onCreate runs here with the saved state, and pause, resume, save and
        // destroy are forwarded to it below.
        mapView.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun getLayout(): Int {
        return R.layout.app_activity_project_location_edit
    }

    override fun initWindowFlags() {
        super.initWindowFlags()
        // Together these flags let the window lay out over the whole screen and beyond its normal
        // limits.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

}
