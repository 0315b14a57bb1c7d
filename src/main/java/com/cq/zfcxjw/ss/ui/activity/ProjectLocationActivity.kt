/*
 * Shows a map where the user places and confirms a project's attendance location. On startup, the
 * presenter's data arrives in setData, which stores the project and, if it has coordinates, draws
 * its circle and marker there. Map taps move that circle and marker through updateLocation, which
 * also fills the coordinate text and enables the copy and confirm buttons. Confirming sends the
 * circle's center to the presenter, and addSuccess closes the screen. The circle, marker,
 * projectLocation and the firstLocate and dataLoaded flags are shared between the data callbacks
 * and the listeners.
 */
package com.cq.zfcxjw.ss.ui.activity

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.Circle
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.cq.zfcxjw.ss.R
import com.cq.zfcxjw.ss.common.utils.MaterialDialogHelper
import com.cq.zfcxjw.ss.contract.ProjectLocationContract
import com.cq.zfcxjw.ss.data.api.ApiLocation
import com.cq.zfcxjw.ss.data.protocol.AMapInitOptions
import com.cq.zfcxjw.ss.data.protocol.ProjectLocation
import com.cq.zfcxjw.ss.injection.helper.AppDiHelper
import com.cq.zfcxjw.ss.presenter.ProjectLocationPresenter
import com.cq.zfcxjw.ss.router.LocationInterceptor
import com.cq.zfcxjw.ss.utils.AMapUtil
import com.jakewharton.rxbinding2.view.RxView
import com.dortanor.base.core.ext.getBool
import com.dortanor.base.core.ext.putBool
import com.dortanor.base.core.ui.activity.BaseActivity
import com.xiaojinzi.component.anno.RouterAnno
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.app_activity_project_location.*
import org.jetbrains.anko.toast
import java.util.concurrent.TimeUnit

@RouterAnno(desc = "项目定位界面", host = "home", path = "project/location", interceptors = [LocationInterceptor::class])
class ProjectLocationActivity : BaseActivity<ProjectLocationContract.View, ProjectLocationPresenter>(), ProjectLocationContract.View {

    private var dialog: MaterialDialog? = null
    private var aMap: AMap? = null
    private var currentLatLng: LatLng? = null
    /**
     * Cleared by the first valid location fix or by setData, so the camera is moved automatically
     * at most once.
     */
    private var firstLocate: Boolean = true
    /**
     * Becomes true on the first setData, so later errors only toast instead of reopening the
     * blocking reload dialog.
     */
    private var dataLoaded: Boolean = false
    private var circle: Circle? = null
    /**
     * Assigned in the same branch that first creates circle, so it is initialized whenever circle
     * is non-null.
     */
    private lateinit var marker: Marker

    /**
     * 项目位置
     */
    private var projectLocation: ProjectLocation? = null

    private fun initMap() {
        aMap = AMapUtil.init(mapView, AMapInitOptions().apply {
            locationEnabled(true)
            setLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.app_ic_gps_point))
        })
        AMapUtil.setUiSettings(aMap!!.uiSettings)
    }

    private fun showTipIfNeeded() {
        // Defaults to true, so the tip shows until the user dismisses it by tapping it.
        if (getBool("sp_project_location_tip", true)) {
            tvTip.visibility = View.VISIBLE
        }
    }

    private fun showLoadErrorDialog() {
        // Closes any earlier dialog first, so repeated failures do not stack dialogs.
        MaterialDialogHelper.cancelShowingDialog(dialog)
        dialog = MaterialDialog.Builder(mContext)
            .title(MaterialDialogHelper.createDialogText(mContext, R.string.app_project_location_load_error_title, 17))
            .content(R.string.app_project_location_load_error_content)
            .positiveText(R.string.app_project_location_retry).positiveColorRes(R.color.base_core_color_accent)
            .negativeText(R.string.app_project_location_back).negativeColorRes(R.color.base_core_color_99)
            .cancelable(false)
            .onPositive { _, _ -> mPresenter.getData() }
            .onNegative { _, _ -> finish() }
            .show()
    }

    override fun addSuccess() {
        toast("操作成功!")
        finish()
    }

    override fun hideProgress() {
        dismissLoading()
    }

    override fun initEventAndData() {
        showTipIfNeeded()
        initMap()
        mPresenter.getData()
    }

    override fun initInject() {
        AppDiHelper.getActivityComponent(appComponent, activityModule).inject(this)
    }

    override fun initListeners() {
        // Ignores a 0,0 fix, and moves the camera to the first real fix at zoom 15 unless setData
        // already placed it on the project.
        aMap?.setOnMyLocationChangeListener { location ->
            if (location.latitude == 0.0 && location.longitude == 0.0) return@setOnMyLocationChangeListener
            currentLatLng = LatLng(location.latitude, location.longitude)
            if (firstLocate) {
                aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, defaultZoom))
                firstLocate = false
            }
        }
        // 点击后更新位置点
        aMap?.setOnMapClickListener { latLng ->
            if (projectLocation != null) {
                updateLocation(latLng)
            }
        }
        // 点击位置点
        aMap?.setOnMarkerClickListener { false }
        // throttleFirst drops repeated taps within 500 ms of the first, for example a quick double
        // tap on confirm sends one request.
        RxView.clicks(tvTip).throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                putBool("sp_project_location_tip", false)
                tvTip.visibility = View.GONE
            }.apply {
                addSubscribe(this)
            }
        RxView.clicks(tvCopy).throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (circle != null) {
                    val clipboard: ClipboardManager =
                        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip: ClipData =
                        ClipData.newPlainText("Label", "${circle!!.center.longitude},${circle!!.center.latitude}")
                    clipboard.setPrimaryClip(clip)
                    toast("已复制到剪切板!")
                }
            }.apply {
                addSubscribe(this)
            }
        RxView.clicks(tvCancel).throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                finish()
            }.apply {
                addSubscribe(this)
            }
        RxView.clicks(tvEnsure).throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Nothing is submitted until a point exists, either from the saved project
                // location or from a map tap.
                if (circle == null) return@subscribe
                projectLocation?.let { project ->
                    val center = circle!!.center
                    mPresenter.addLocation(
                        ApiLocation(
                            project.id,
                            center.longitude.toString(),
                            center.latitude.toString()
                        )
                    )
                }
            }.apply {
                addSubscribe(this)
            }
        RxView.clicks(ivLocation).throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Recenters on the last real fix at the current zoom, and does nothing before the
                // first fix arrives.
                currentLatLng?.let {
                    aMap?.moveCamera(CameraUpdateFactory.newLatLng(it))
                }
            }.apply {
                addSubscribe(this)
            }
    }

    override fun initToolbar(savedInstanceState: Bundle?) {
        super.initToolbar(savedInstanceState)
        // The map view must get onCreate with the saved state before it is used, and later
        // lifecycle calls are forwarded to it below.
        mapView.onCreate(savedInstanceState)
    }

    override fun getLayout(): Int {
        return R.layout.app_activity_project_location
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

    override fun setData(location: ProjectLocation) {
        dataLoaded = true
        // Stored before the coordinate check, so a project without saved coordinates can still get
        // a point by map tap.
        projectLocation = location
        if (location.latitude == null || location.longitude == null) return
        // A missing or empty range is replaced, for example "" becomes "1000", so the circle gets
        // a radius.
        if (location.attendanceRange.isNullOrEmpty()) location.attendanceRange = defaultRadius.toString()
        // Stops the later location fix from moving the camera away from the project location.
        if (firstLocate) {
            firstLocate = false
        }

        try {
            val latLng = LatLng(
                location.latitude?.toDouble() ?: 0.0,
                location.longitude?.toDouble() ?: 0.0
            )
            updateLocation(latLng, location.attendanceRange?.toInt() ?: defaultRadius)
            aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, defaultZoom))
        } catch (ex: NumberFormatException) {
            toast(ex.message ?: "经纬度解析错误!")
        }
    }

    override fun showError(code: Int, msg: String) {
        if (!dataLoaded) {
            showLoadErrorDialog()
        }
        toast(msg)
    }

    override fun showProgress() {
        showLoading()
    }

    @SuppressLint("SetTextI18n")
    private fun updateLocation(latLng: LatLng, radius: Int = defaultRadius) {
        // Later calls only move the existing circle and marker, so the radius is used only when
        // the circle is first drawn.
        if (circle != null) {
            circle!!.center = latLng
            marker.position = latLng
        } else {
            circle = AMapUtil.drawCircle(aMap!!, latLng, radius)
            marker = AMapUtil.createMarker(aMap, latLng)
        }
        // Shows longitude, then latitude on a new line, in the same order as the copied text.
        tvLatLng.text = "${latLng.longitude},\n${latLng.latitude}"
        updateButtons()
    }

    private fun updateButtons() {
        // The enable step runs only while confirm is still disabled, which turns on both buttons
        // the first time a point is set.
        if (!tvEnsure.isEnabled) {
            tvCopy.isEnabled = true
            tvEnsure.isEnabled = true
        }
    }

    companion object {
        /**
         * Radius used when the project has no attendance range and for circles created by map
         * taps.
         */
        const val defaultRadius = 1000
        const val defaultZoom = 15f
    }

}
