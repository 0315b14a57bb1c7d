// Stand-in for the AMap map SDK's AMap (a renderer: the real one draws with native libraries). It keeps the camera
// and overlays without drawing them; with my-location enabled it reports the platform's newest last known location
// (LocationManager, any provider) every style interval while its MapView is attached and not paused; a tap on the
// MapView goes to a hit marker's listener, else to the map-click listener as a LatLng (linear projection around the
// camera target).
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.maps.model.BaseOverlay;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<BaseOverlay> overlays = new ArrayList<>();
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private boolean paused;
    private OnMyLocationChangeListener myLocationChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    LatLng target = new LatLng(0, 0);
    float zoom = 10f;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            Location location = lastKnownLocation();
            if (location != null && myLocationChangeListener != null) {
                myLocationChangeListener.onMyLocationChange(location);
            }
            mapView.postDelayed(this, Math.max(1000, myLocationStyle.getInterval()));
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        if (style != null) myLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        schedule();
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) target = update.target;
        if (!Float.isNaN(update.zoom)) zoom = update.zoom;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(overlays, options);
        overlays.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(overlays, options);
        overlays.add(circle);
        return circle;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(overlays, options);
        overlays.add(polygon);
        return polygon;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(overlays, options);
        overlays.add(polyline);
        return polyline;
    }

    void setPaused(boolean paused) {
        this.paused = paused;
        schedule();
    }

    void destroy() {
        setPaused(true);
        overlays.clear();
    }

    /** A tap dx, dy pixels from the view's centre; hitRadius is a marker's touch radius in pixels. */
    void onTap(float dx, float dy, float hitRadius) {
        // One pixel spans the same degrees of latitude and longitude here, 360/(256·2^10) ≈
        // 0.00137 at zoom 10, while the SDK projects with Web Mercator, where a pixel spans fewer
        // degrees of latitude away from the equator.
        double degreesPerPixel = 360.0 / (256 * Math.pow(2, zoom));
        List<BaseOverlay> current = new ArrayList<>(overlays);
        for (int i = current.size() - 1; i >= 0; i--) {
            if (!(current.get(i) instanceof Marker)) continue;
            Marker marker = (Marker) current.get(i);
            LatLng p = marker.getPosition();
            if (!marker.isVisible() || p == null) continue;
            double mx = (p.longitude - target.longitude) / degreesPerPixel;
            double my = (target.latitude - p.latitude) / degreesPerPixel;
            if (Math.hypot(mx - dx, my - dy) <= hitRadius) {
                if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return;
                break;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(new LatLng(target.latitude - dy * degreesPerPixel,
                    target.longitude + dx * degreesPerPixel));
        }
    }

    private void schedule() {
        mapView.removeCallbacks(locate);
        if (myLocationEnabled && !paused) mapView.post(locate);
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) mapView.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
            } catch (SecurityException | IllegalArgumentException ignored) {
                // no permission for, or no such, provider
            }
        }
        return best;
    }
}
