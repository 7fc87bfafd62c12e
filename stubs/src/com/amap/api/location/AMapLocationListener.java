/* Plain stand-in for the AMap location SDK (the position comes from a device, none here): only the members this app calls. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
