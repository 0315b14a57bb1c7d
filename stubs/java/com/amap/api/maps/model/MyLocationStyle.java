// Stand-in for the AMap map SDK's MyLocationStyle (a renderer's model class): how often (interval, ms) the map
// reports the my-location point; how the point shows only shapes drawing, which this stand-in does not do.
package com.amap.api.maps.model;

public class MyLocationStyle {

    private long interval = 2000;

    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
