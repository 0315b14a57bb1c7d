// Stand-in for the AMap map SDK's BitmapDescriptor (a renderer's model class): the icon an overlay draws, by resource id.
package com.amap.api.maps.model;

public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
