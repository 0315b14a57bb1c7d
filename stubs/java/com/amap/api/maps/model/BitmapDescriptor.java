// Stand-in for the AMap map SDK's BitmapDescriptor (a renderer's model class): the icon an overlay draws. Nothing
// draws here, so it holds nothing.
package com.amap.api.maps.model;

public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
