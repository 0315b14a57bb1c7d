// Stand-in for the AMap map SDK's Circle (a renderer's overlay): a circle on the map; contains() is a real
// great-circle distance test against the radius in metres.
package com.amap.api.maps.model;

import com.amap.api.maps.AMapUtils;

import java.util.List;

public class Circle extends BaseOverlay {

    private final CircleOptions options;

    public Circle(List<BaseOverlay> owner, CircleOptions options) {
        super(owner);
        this.options = options;
    }

    public LatLng getCenter() {
        return options.center;
    }

    public void setCenter(LatLng center) {
        options.center = center;
    }

    public boolean contains(LatLng point) {
        return point != null && options.center != null
                && AMapUtils.calculateLineDistance(options.center, point) <= options.radius;
    }
}
