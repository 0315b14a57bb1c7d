// Stand-in for the AMap map SDK's MarkerOptions (a renderer's model class): position and visibility of a marker
// to add; dragging, anchor and icon only shape drawing, which this stand-in does not do.
package com.amap.api.maps.model;

public class MarkerOptions {

    LatLng position;
    boolean visible = true;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
