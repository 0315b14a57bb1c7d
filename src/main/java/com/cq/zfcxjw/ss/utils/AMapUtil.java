/*
 * Provides static helpers for an AMap map: drawing and removing circle, polygon and polyline
 * overlays in a shared orange style, placing markers, finding which overlay a coordinate lies in
 * or nearest to, averaging coordinates, and formatting distances. The nearest-overlay methods rely
 * on getOverlayCenter, which handles polygons (the mean of their vertices) and circles (their
 * center) and skips everything else. Distances come from AMapUtils.calculateLineDistance, in
 * meters. No state is kept between calls.
 */
package com.cq.zfcxjw.ss.utils;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BaseOverlay;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.cq.zfcxjw.ss.R;
import com.cq.zfcxjw.ss.common.utils.ArraysUtil;
import com.cq.zfcxjw.ss.data.protocol.AMapAreaInfo;
import com.cq.zfcxjw.ss.data.protocol.AMapInitOptions;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AMapUtil {

    /**
     * These are the default style for drawCircle, drawPolygon and the two-argument drawPolyline.
     * Stroke and fill use the same RGB (255, 154, 60); the stroke is opaque and the fill uses
     * alpha 51, which is 20% of 255, so the covered map stays visible underneath.
     */
    public static final int STROKE_WIDTH = 4;
    public static final int STROKE_COLOR = Color.argb(255, 255, 154, 60);
    public static final int FILL_COLOR = Color.argb(51, 255, 154, 60);

    /**
     * Picks a representative point for distance comparisons: a polygon's plain vertex mean from
     * getCenterPoint400, or a circle's center. Anything else, including null, gives null, so
     * callers skip it.
     */
    private static LatLng getOverlayCenter(BaseOverlay overlay) {
        LatLng center = null;
        if (overlay instanceof Polygon) {
            Polygon polygon = (Polygon) overlay;
            center = AMapUtil.getCenterPoint400(polygon.getPoints());
        } else if (overlay instanceof Circle) {
            Circle circle = (Circle) overlay;
            center = circle.getCenter();
        }
        return center;
    }

    /**
     * 获取overlay所有点信息
     */
    private static List<LatLng> getOverlayPoints(BaseOverlay overlay) {
        // Polygons give their vertex list, circles give a one-element immutable list holding their
        // center, and any other type gives null.
        List<LatLng> points = null;
        if (overlay instanceof Polygon) {
            Polygon polygon = (Polygon) overlay;
            points = polygon.getPoints();
        } else if (overlay instanceof Circle) {
            Circle circle = (Circle) overlay;
            points = Collections.singletonList(circle.getCenter());
        }
        return points;
    }

    /**
     * Returns the center of the overlay whose center is closest to coordinate, not the nearest
     * point on an edge. With no usable overlay it returns coordinate itself. Ties keep the earlier
     * overlay because the comparison is strict: if centers lie 120 m and 80 m away, the 80 m
     * center is returned.
     */
    public static LatLng calculateSmallDistance(LatLng coordinate, List<BaseOverlay> overlays) {
        LatLng target = coordinate;
        if (overlays == null || overlays.size() == 0)
            return target;

        float smallest = Float.MAX_VALUE;
        for (BaseOverlay overlay : overlays) {
            LatLng center = getOverlayCenter(overlay);
            if (center == null)
                continue;

            float distance = AMapUtils.calculateLineDistance(coordinate, center);
            if (distance < smallest) {
                smallest = distance;
                target = center;
            }
        }
        return target;
    }

    /**
     * 计算距坐标最近的覆盖物的边界坐标信息
     */
    public static List<LatLng> calculateSmallDistanceBounds(LatLng coordinate, List<BaseOverlay> overlays) {
        // Starts as a one-element list holding the coordinate, which is what is returned when
        // overlays is null, empty or has no polygon or circle. The winner is picked by center
        // distance, as in calculateSmallDistance.
        List<LatLng> result = Collections.singletonList(coordinate);
        if (overlays == null || overlays.size() == 0)
            return result;

        float smallest = Float.MAX_VALUE;
        for (BaseOverlay overlay : overlays) {
            LatLng center = getOverlayCenter(overlay);
            if (center == null)
                continue;

            float distance = AMapUtils.calculateLineDistance(coordinate, center);
            if (distance < smallest) {
                smallest = distance;
                result = getOverlayPoints(overlay);
            }
        }
        return result;
    }

    /**
     * 根据坐标检测是否在地图覆盖物内
     */
    public static AMapAreaInfo checkAreaInfo(LatLng coordinate, List<BaseOverlay> overlays) {
        if (overlays == null || overlays.size() == 0)
            return new AMapAreaInfo(false, coordinate, null);

        // The first overlay in list order that contains the coordinate wins, so overlapping areas
        // are resolved by their order. A polygon reports its vertices and a circle a one-element
        // list of its center; a miss, or an empty list, reports false with null points.
        for (BaseOverlay overlay : overlays) {
            if (overlay == null)
                continue;
            if (overlay instanceof Polygon) {
                Polygon polygon = (Polygon) overlay;
                if (polygon.contains(coordinate)) {
                    List<LatLng> polygonPoints = polygon.getPoints();
                    return new AMapAreaInfo(true, coordinate, polygonPoints);
                }
            }
            if (overlay instanceof Circle) {
                Circle circle = (Circle) overlay;
                if (circle.contains(coordinate)) {
                    LatLng center = circle.getCenter();
                    return new AMapAreaInfo(true, coordinate, Collections.singletonList(center));
                }
            }
        }
        return new AMapAreaInfo(false, coordinate, null);
    }

    /**
     * Places a marker centered on position (anchor 0.5, 0.5) and stores position as its object, so
     * the area center can be read back with getObject.
     */
    public static Marker createAreaCenterMarker(AMap map, LatLng position, BitmapDescriptor icon) {
        MarkerOptions options = new MarkerOptions()
                .position(position)
                .anchor(0.5f, 0.5f)
                .icon(icon);
        Marker marker = map.addMarker(options);
        marker.setObject(position);  // 中心点坐标
        return marker;
    }

    /**
     * Creates a draggable pin whose anchor (0.4, 0.9) puts the coordinate near the icon's lower
     * tip rather than its middle. The stored object records the creation position and is not
     * updated here when the pin is dragged.
     */
    public static Marker createMarker(AMap map, LatLng position) {
        MarkerOptions options = new MarkerOptions()
                .position(position)
                .draggable(true)                // 设置Marker可拖动
                .visible(true)
                .anchor(0.4f, 0.9f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.app_ic_project_location_lbs_marker));

        Marker marker = map.addMarker(options);
        marker.setObject(position);  // 中心点坐标
        return marker;
    }

    /**
     * 在地图上画一个圆
     *
     * @param center 中心点
     * @param radius 半径
     */
    public static Circle drawCircle(AMap map, LatLng center, int radius) {
        // The radius is in meters, as AMap's CircleOptions expects.
        return drawCircle(map, center, radius, STROKE_COLOR, FILL_COLOR, STROKE_WIDTH);
    }

    /**
     * 在地图上画一个多边形
     *
     * @param points 多边形的顶点
     */
    public static Polygon drawPolygon(AMap map, LatLng... points) {
        return drawPolygon(map, Arrays.asList(points));
    }

    /**
     * The width argument is doubled, so a width of 3 draws a line of width 6, while the
     * two-argument overload passes STROKE_WIDTH unchanged.
     */
    public static Polyline drawPolyline(AMap map, List<LatLng> points, int color, int width) {
        PolylineOptions options = new PolylineOptions()
                .addAll(points)
                .color(color)
                .width(width * 2);
        return map.addPolyline(options);
    }

    /**
     * 格式化距离(米)
     */
    public static String formatDistance(int distance) {
        // Values below 1000, including negative ones, print raw meters, so 850 gives "850m".
        // Otherwise the meters are divided by 1000 to two decimals, rounding half up, and #.##
        // drops trailing zeros: 1234 gives "1.23km", 1500 gives "1.5km" and 2000 gives "2km".
        if (distance < 1000) {
            return distance + "m";
        } else {
            BigDecimal divide = new BigDecimal(String.valueOf(distance)).divide(new BigDecimal(String.valueOf(1000)), 2, BigDecimal.ROUND_HALF_UP);
            // DecimalFormat uses the default locale's decimal separator, so some locales show a
            // comma.
            DecimalFormat df = new DecimalFormat("#.##");
            return df.format(divide) + "km";
        }
    }

    /**
     * 经纬度求取几何中心点
     */
    public static LatLng getCenterPoint(List<LatLng> points) {
        // Averages the points as unit vectors on a sphere and converts the mean vector back, which
        // copes with the wrap at ±180 longitude. For example, (0, 0) and (0, 90) become (1, 0, 0)
        // and (0, 1, 0), whose mean is (0.5, 0.5, 0), giving longitude atan2(0.5, 0.5) = 45 and
        // latitude atan2(0, 0.707) = 0.
        int total = points.size();
        double X = 0, Y = 0, Z = 0;
        for (LatLng point : points) {
            double lat, lon, x, y, z;
            lat = point.latitude * Math.PI / 180;
            lon = point.longitude * Math.PI / 180;
            x = Math.cos(lat) * Math.cos(lon);
            y = Math.cos(lat) * Math.sin(lon);
            z = Math.sin(lat);
            X += x;
            Y += y;
            Z += z;
        }
        X = X / total;
        Y = Y / total;
        Z = Z / total;
        double Lon = Math.atan2(Y, X);
        double Hyp = Math.sqrt(X * X + Y * Y);
        double Lat = Math.atan2(Z, Hyp);
        double lat = Lat * 180 / Math.PI;
        double lng = Lon * 180 / Math.PI;
        return new LatLng(lat, lng);
    }

    /**
     * 经纬度求取几何中心点
     */
    public static LatLng getCenterPoint400(List<LatLng> points) {
        // Takes the plain arithmetic mean of latitudes and longitudes; the conversion to radians
        // and back cancels out, so (10, 20) and (30, 40) give (20, 30).
        int total = points.size();
        double latitude = 0, longitude = 0;
        for (LatLng point : points) {
            double lat, lng;
            lat = point.latitude * Math.PI / 180;
            lng = point.longitude * Math.PI / 180;
            latitude += lat;
            longitude += lng;
        }
        latitude = latitude / total;
        longitude = longitude / total;
        double lat = latitude * 180 / Math.PI;
        double lng = longitude * 180 / Math.PI;
        return new LatLng(lat, lng);
    }

    /**
     * 查找经纬度下标
     *
     * @param target 目标经纬度
     * @param list   经纬度集合
     */
    public static int getNearestLatLng(final LatLng target, final List<LatLng> list, final float mapZoom) {
        // Finds the index of the closest point in meters and accepts it only if it is nearer than
        // a tolerance set by the zoom level. An empty list or a point outside the tolerance
        // returns -1, and ties keep the lower index.
        if (ArraysUtil.isEmpty(list)) {
            return -1;
        }

        float smallest = Float.MAX_VALUE;
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            final LatLng point = list.get(i);
            final float distance = AMapUtils.calculateLineDistance(target, point);
            if (distance < smallest) {
                smallest = distance;
                index = i;
            }
        }

        // 容差随缩放级别变化
        final float toleranceRange = 10.0f + (20 - mapZoom) * 10.0f;
        // The tolerance is 10 + (20 - zoom) * 10 meters: zoom 18 accepts under 30 m, zoom 15 under
        // 60 m and zoom 20 only under 10 m, so a match must be closer when zoomed in.
        if (smallest < toleranceRange)
            return index;

        return -1;
    }

    /**
     * 初始化AMap
     */
    public static AMap init(MapView mapView, AMapInitOptions options) {
        AMap map = mapView.getMap();
        // A null options falls back to a default AMapInitOptions, and the location style is
        // applied before location display is switched on.
        if (options == null) options = new AMapInitOptions();
        map.setMyLocationStyle(options.getLocationStyle());
        map.setMyLocationEnabled(options.isLocationEnabled());
        return map;
    }

    /**
     * 移除覆盖物
     */
    public static void removeOverlay(BaseOverlay overlay) {
        // Null, and overlay types other than polygon, circle and polyline, are ignored and stay on
        // the map.
        if (overlay == null)
            return;

        if (overlay instanceof Polygon) {
            ((Polygon) overlay).remove();
        }
        if (overlay instanceof Circle) {
            ((Circle) overlay).remove();
        }
        if (overlay instanceof Polyline) {
            ((Polyline) overlay).remove();
        }
    }

    public static void removeOverlays(List<BaseOverlay> overlays) {
        // Each overlay is removed from the map but the list itself is left unchanged, so callers
        // still hold the removed references.
        if (ArraysUtil.isEmpty(overlays))
            return;

        for (BaseOverlay overlay : overlays) {
            AMapUtil.removeOverlay(overlay);
        }
    }

    /**
     * 设置地图控件
     */
    public static void setUiSettings(UiSettings uiSettings) {
        if (uiSettings == null)
            return;
        uiSettings.setLogoBottomMargin(-200);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setTiltGesturesEnabled(false);       // 禁止倾斜手势
        uiSettings.setRotateGesturesEnabled(false);     // 禁止旋转手势
    }

    //==========代码重载∨∨∨∨∨∨∨∨∨∨∨==========//

    public static Circle drawCircle(AMap map, LatLng center, int radius, int strokeColor, int fillColor, int width) {
        CircleOptions options = new CircleOptions()
                .center(center)
                .radius(radius)
                .strokeColor(strokeColor)
                .fillColor(fillColor)
                .strokeWidth(width);
        return map.addCircle(options);
    }

    public static Polygon drawPolygon(AMap map, List<LatLng> points) {
        return drawPolygon(map, points, STROKE_COLOR, FILL_COLOR, STROKE_WIDTH);
    }

    /**
     * Vertices are added in list order, and that order defines the outline.
     */
    public static Polygon drawPolygon(AMap map, List<LatLng> points, int strokeColor, int fillColor, int strokeWidth) {
        PolygonOptions options = new PolygonOptions()
                .addAll(points)
                .strokeColor(strokeColor)
                .fillColor(fillColor)
                .strokeWidth(strokeWidth);
        return map.addPolygon(options);
    }

    public static Polyline drawPolyline(AMap map, List<LatLng> points) {
        PolylineOptions options = new PolylineOptions()
                .addAll(points)
                .color(STROKE_COLOR)
                .width(STROKE_WIDTH);
        return map.addPolyline(options);
    }

}
