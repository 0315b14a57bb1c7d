/*
 * Gathers the settings for showing the device's location on a map: an icon, a MyLocationStyle and
 * an on/off flag. Each can be set through a plain setter or through a chaining method that returns
 * this. When no style was given, a default style built from the icon is used instead.
 */
package com.cq.zfcxjw.ss.data.protocol;

import android.graphics.Color;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.MyLocationStyle;

public class AMapInitOptions {

    private BitmapDescriptor locationIcon;
    private MyLocationStyle locationStyle;
    private boolean locationEnabled;

    /**
     * Builds a style that updates every 5000 ms and draws the given icon, with a transparent
     * outline and fill around the point.
     */
    public MyLocationStyle defaultLocationStyle(BitmapDescriptor icon) {
        return new MyLocationStyle()
                .myLocationType(5)
                .interval(5000).strokeColor(Color.TRANSPARENT).radiusFillColor(Color.TRANSPARENT).myLocationIcon(icon);
    }

    public BitmapDescriptor getLocationIcon() {
        return locationIcon;
    }

    public void setLocationIcon(BitmapDescriptor locationIcon) {
        this.locationIcon = locationIcon;
    }

    public MyLocationStyle getLocationStyle() {
        // The default is made only once, on the first call, from the icon set at that moment.
        // Setting a new icon later leaves the cached style as it was, unless locationStyle is
        // first set back to null.
        if (locationStyle == null) {
            locationStyle = defaultLocationStyle(getLocationIcon());
        }
        return locationStyle;
    }

    public void setLocationStyle(MyLocationStyle locationStyle) {
        this.locationStyle = locationStyle;
    }

    public boolean isLocationEnabled() {
        return locationEnabled;
    }

    public void setLocationEnabled(boolean locationEnabled) {
        this.locationEnabled = locationEnabled;
    }


    public AMapInitOptions locationIcon(BitmapDescriptor locationIcon) {
        this.locationIcon = locationIcon;
        return this;
    }

    public AMapInitOptions locationStyle(MyLocationStyle locationStyle) {
        this.locationStyle = locationStyle;
        return this;
    }

    public AMapInitOptions locationEnabled(boolean locationEnabled) {
        this.locationEnabled = locationEnabled;
        return this;
    }

}
