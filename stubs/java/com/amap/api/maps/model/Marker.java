// Stand-in for the AMap map SDK's Marker (a renderer's overlay): a point on the map carrying a caller's object.
package com.amap.api.maps.model;

import java.util.List;

public class Marker extends BaseOverlay {

    private final MarkerOptions options;
    private Object object;

    public Marker(List<BaseOverlay> owner, MarkerOptions options) {
        super(owner);
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng position) {
        options.position = position;
    }

    public boolean isVisible() {
        return options.visible;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
