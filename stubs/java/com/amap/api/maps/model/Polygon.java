// Stand-in for the AMap map SDK's Polygon (a renderer's overlay): a polygon on the map; contains() is a ray-casting
// point-in-polygon test on latitude/longitude.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polygon extends BaseOverlay {

    private final PolygonOptions options;

    public Polygon(List<BaseOverlay> owner, PolygonOptions options) {
        super(owner);
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(options.points);
    }

    public boolean contains(LatLng point) {
        List<LatLng> pts = options.points;
        boolean inside = false;
        for (int i = 0, j = pts.size() - 1; i < pts.size(); j = i++) {
            LatLng a = pts.get(i);
            LatLng b = pts.get(j);
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude)
                    / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }
}
