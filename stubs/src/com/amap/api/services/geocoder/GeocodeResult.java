/* Stand-in for the AMap search SDK (asks the map company's server, none here): only the members this app calls, answered from the place file (PlaceFile). */
package com.amap.api.services.geocoder;

/** 地理编码结果；此处不做地理编码，只是监听接口里的类型 */
public class GeocodeResult {
}
