// Stand-in for the AMap location SDK's AMapLocationClient (a device: the real one needs a phone's radios).
// startLocation reports one fix, the platform's newest last known location (LocationManager, any provider; mock
// fixes only if the option allows them), with the address from the platform Geocoder when asked; or, when there is
// none, an error code and text.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

public class AMapLocationClient {

    private static final int ERROR_NO_PERMISSION = 1;
    private static final int ERROR_NO_FIX = 2;

    private final Context context;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) this.listener = null;
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        started = true;
        AMapLocation location = locate();
        // The platform's last known location is read once, so this device gives one fix per start.
        started = false;
        if (listener != null) listener.onLocationChanged(location);
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        boolean denied = false;
        if (manager != null) {
            for (String provider : manager.getAllProviders()) {
                try {
                    Location fix = manager.getLastKnownLocation(provider);
                    if (fix != null && (option.isMockEnable() || !fix.isFromMockProvider())
                            && (best == null || fix.getTime() > best.getTime())) best = fix;
                } catch (SecurityException e) {
                    denied = true;
                } catch (IllegalArgumentException ignored) {
                    // no such provider
                }
            }
        }
        if (best == null) {
            AMapLocation error = new AMapLocation("");
            error.errorCode = denied ? ERROR_NO_PERMISSION : ERROR_NO_FIX;
            error.errorInfo = denied ? "location permission denied" : "no location fix available";
            return error;
        }
        AMapLocation location = new AMapLocation(best);
        if (option.isNeedAddress()) location.address = addressOf(best);
        return location;
    }

    private String addressOf(Location fix) {
        if (!Geocoder.isPresent()) return "";
        try {
            List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found == null || found.isEmpty()) return "";
            StringBuilder text = new StringBuilder();
            for (int i = 0; i <= found.get(0).getMaxAddressLineIndex(); i++) {
                text.append(found.get(0).getAddressLine(i));
            }
            return text.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
