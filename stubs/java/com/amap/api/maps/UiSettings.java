// Stand-in for the AMap map SDK's UiSettings (a renderer's settings): the map's controls and gestures. This map
// draws no controls and reads no gestures but a tap, so the settings change nothing.
package com.amap.api.maps;

public class UiSettings {

    public void setLogoBottomMargin(int margin) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
