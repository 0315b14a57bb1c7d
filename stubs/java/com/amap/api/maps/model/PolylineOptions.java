// Stand-in for the AMap map SDK's PolylineOptions (a renderer's model class): a line to add. Points, colour and width
// only shape drawing, which this stand-in does not do, so nothing is kept.
package com.amap.api.maps.model;

public class PolylineOptions {

    public PolylineOptions addAll(Iterable<LatLng> points) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }
}
