// Stand-in for the AMap map SDK's Marker (a renderer's overlay): a point on the map. The caller's object set on it
// is never read back, so it is not kept.
package com.amap.api.maps.model;

import java.util.List;

public class Marker extends BaseOverlay {

    private final MarkerOptions options;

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

    public void setObject(Object object) {
    }
}
