/*
 * Holds a LatLng, a list of LatLng points and a boolean flag in public fields, set together by the
 * constructor and changeable afterwards.
 */
package com.cq.zfcxjw.ss.data.protocol;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class AMapAreaInfo {

    public boolean inArea;
    public LatLng original;
    public List<LatLng> points;

    public AMapAreaInfo(boolean inArea, LatLng original, List<LatLng> points) {
        this.inArea = inArea;
        this.original = original;
        this.points = points;
    }

}
