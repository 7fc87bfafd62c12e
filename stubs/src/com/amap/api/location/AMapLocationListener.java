/* Stand-in for the AMap location SDK (the position comes from a device; here the system property syy.location, see AMapLocationClient): only the members this app calls. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
