/*
 * Checks AMapUtil on a map that Robolectric runs. The checks cover which overlay's centre or
 * outline is nearest to a point, which overlay holds a point, centres across the 180th meridian,
 * and distance labels. They also cover nearest-point picking by zoom, UI settings, my-location
 * reporting and overlay removal. Each test builds its own map and overlays, so tests share only
 * the app and the per-test stub server from AppTest.
 */
package com.cq.zfcxjw.ss

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.amap.api.maps.MapView
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BaseOverlay
import com.amap.api.maps.model.Circle
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polygon
import com.amap.api.maps.model.PolygonOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.cq.zfcxjw.ss.data.protocol.AMapInitOptions
import com.cq.zfcxjw.ss.utils.AMapUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** AMapUtil's overlay searches, area check, centres, distances and map set-up. */
class AMapUtilTest : AppTest() {
    /**
     * Compares coordinates to within 1e-9 degrees, tight enough for centres computed as means.
     */
    private fun assertAt(lat: Double, lng: Double, p: LatLng) {
        assertEquals(lat, p.latitude, 1e-9)
        assertEquals(lng, p.longitude, 1e-9)
    }

    @Test
    fun nearestOverlayAndArea() {
        val map = MapView(app).map
        // A 0.02-degree square around 30N 107E, so the mean of its vertices is exactly that point.
        val square = AMapUtil.drawPolygon(map, LatLng(29.99, 106.99), LatLng(29.99, 107.01), LatLng(30.01, 107.01), LatLng(30.01, 106.99))
        val ring = AMapUtil.drawCircle(map, LatLng(30.0, 107.02), 1500) // ~1.9 km east of the square's centre
        val marker = AMapUtil.createMarker(map, LatLng(30.0, 107.0))
        // The ring comes first, so wherever the ring and the square both qualify, list order
        // decides.
        val overlays = listOf<BaseOverlay>(ring, square)

        // nearest centre: a polygon's is its vertex mean; a coordinate on the first centre keeps it
        assertAt(30.0, 107.0, AMapUtil.calculateSmallDistance(LatLng(30.0, 107.001), overlays))
        // At the ring's centre the ring is nearest, and the very same centre object is returned.
        assertSame(ring.center, AMapUtil.calculateSmallDistance(LatLng(30.0, 107.02), overlays))
        // Bounds give a polygon's own point list, but a circle only as a one-element list of its
        // centre.
        assertEquals(square.points, AMapUtil.calculateSmallDistanceBounds(LatLng(30.0, 107.001), overlays))
        assertEquals(listOf(ring.center), AMapUtil.calculateSmallDistanceBounds(LatLng(30.0, 107.02), overlays))
        val far = LatLng(0.0, 0.0)
        // With no polygon or circle, such as a lone marker, the queried point itself comes back.
        assertSame(far, AMapUtil.calculateSmallDistance(far, listOf(marker)))
        // An empty list likewise gives a list of just the point.
        assertEquals(listOf(far), AMapUtil.calculateSmallDistanceBounds(far, emptyList()))

        // area: the first overlay holding the point wins (a circle gives its centre); radius in metres
        val both = LatLng(30.0, 107.009)
        // At 30.0, 107.009 the point lies inside the square and about 1.06 km from the ring's
        // centre, so it is inside both and whichever comes first is returned.
        assertEquals(listOf(ring.center), AMapUtil.checkAreaInfo(both, overlays).points)
        assertEquals(square.points, AMapUtil.checkAreaInfo(both, listOf(square, ring)).points)
        // The square ends at 107.01, so only the 1500 m ring can hold this point.
        assertTrue(AMapUtil.checkAreaInfo(LatLng(30.0, 107.035), overlays).inArea) // ~1.45 km from the centre
        // A marker at the head of the list is passed over rather than ending the search.
        val outside = AMapUtil.checkAreaInfo(LatLng(30.0, 107.037), listOf(marker, ring, square)) // ~1.64 km
        assertFalse(outside.inArea)
        // Outside every area the result still carries the queried point, with no points.
        assertAt(30.0, 107.037, outside.original)
        assertNull(outside.points)
        // A null overlay list means the point is in no area.
        assertFalse(AMapUtil.checkAreaInfo(both, null).inArea)
    }

    @Test
    fun centresAndDistances() {
        val across = listOf(LatLng(0.0, 179.0), LatLng(0.0, -179.0))
        // Points at 179 and -179 put getCenterPoint's midpoint on the 180 meridian, while
        // getCenterPoint400 gives their plain mean, 0.
        assertEquals(180.0, Math.abs(AMapUtil.getCenterPoint(across).longitude), 1e-9)
        assertAt(0.0, 0.0, AMapUtil.getCenterPoint400(across))

        // Below 1000 the label stays in whole metres. From 1000 up it is in kilometres with at
        // most two decimals and trailing zeros dropped: 1225 gives 1.23, 1500 gives 1.5 and 2000
        // gives 2.
        assertEquals(listOf("999m", "1.23km", "1.5km", "2km"), listOf(999, 1225, 1500, 2000).map(AMapUtil::formatDistance))

        // tolerance 10 + (20 - zoom) * 10 metres; ties keep the lower index
        val target = LatLng(30.0, 107.0)
        // Each 0.00045 degree of latitude is about 50 m, so entries 1 and 2 tie.
        val list = listOf(LatLng(30.01, 107.0), LatLng(30.00045, 107.0), LatLng(30.00045, 107.0)) // 1.1 km, 50 m, 50 m
        // At zoom 15 the tolerance is 10 + 5 * 10 = 60 m, so index 1 wins over its duplicate at 2.
        assertEquals(1, AMapUtil.getNearestLatLng(target, list, 15f))
        // At zoom 17 it is 10 + 3 * 10 = 40 m, below 50 m, so nothing matches.
        assertEquals(-1, AMapUtil.getNearestLatLng(target, list, 17f))
        // At zoom 21 the formula gives 0 m, and even the target itself is not matched.
        assertEquals(-1, AMapUtil.getNearestLatLng(target, listOf(target), 21f))
        assertEquals(-1, AMapUtil.getNearestLatLng(target, emptyList(), 15f))
    }

    @Test
    fun mapSetUpAndRemoval() {
        val calls = mutableListOf<String>()
        // This UiSettings records each setter call in order, so the assertion checks both the
        // values and the sequence.
        AMapUtil.setUiSettings(object : UiSettings() {
            override fun setLogoBottomMargin(margin: Int) { calls += "logo $margin" }
            override fun setZoomControlsEnabled(enabled: Boolean) { calls += "zoom $enabled" }
            override fun setScaleControlsEnabled(enabled: Boolean) { calls += "scale $enabled" }
            override fun setTiltGesturesEnabled(enabled: Boolean) { calls += "tilt $enabled" }
            override fun setRotateGesturesEnabled(enabled: Boolean) { calls += "rotate $enabled" }
        })
        // A null settings object adds no calls.
        AMapUtil.setUiSettings(null)
        assertEquals(listOf("logo -200", "zoom false", "scale true", "tilt false", "rotate false"), calls)

        // init: null options leave my-location off; enabled options report every 5 s (the default style)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // A fixed GPS position for the map's my-location layer to report.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.0; longitude = 107.0; time = 1 })
        val mapView = MapView(app)
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(mapView)
        var reports = 0
        mapView.map.setOnMyLocationChangeListener { reports++ }
        val looper = shadowOf(Looper.getMainLooper())
        // init hands back the view's own map.
        assertSame(mapView.map, AMapUtil.init(mapView, null))
        looper.idleFor(Duration.ofSeconds(6))
        // Six seconds pass with no report while my-location is off.
        assertEquals(0, reports)
        AMapUtil.init(mapView, AMapInitOptions().locationEnabled(true))
        // One report comes right after enabling; the next waits for the 5 s interval.
        looper.idleFor(Duration.ofMillis(4900))
        assertEquals(1, reports)
        // The last 100 ms reach the 5 s mark, which brings the second report.
        looper.idleFor(Duration.ofMillis(100))
        assertEquals(2, reports)

        // removal: polygons, circles and lines go; markers and nulls are left
        val owner = ArrayList<BaseOverlay>()
        // Each overlay is built on owner, so removing one takes it out of that list, which the
        // final assertion reads.
        val polygon = Polygon(owner, PolygonOptions())
        val circle = Circle(owner, CircleOptions())
        val line = Polyline(owner, PolylineOptions())
        val marker = Marker(owner, MarkerOptions())
        owner += listOf(polygon, circle, line, marker)
        // Null entries and a null list are skipped without error.
        AMapUtil.removeOverlays(listOf(polygon, null, circle, line, marker))
        AMapUtil.removeOverlays(null)
        assertEquals(listOf<BaseOverlay>(marker), owner)
    }
}
