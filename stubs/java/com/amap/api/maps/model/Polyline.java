// Stand-in for the AMap map SDK's Polyline (a renderer's overlay): a line on the map.
package com.amap.api.maps.model;

import java.util.List;

public class Polyline extends BaseOverlay {

    public Polyline(List<BaseOverlay> owner, PolylineOptions options) {
        super(owner);
    }
}
