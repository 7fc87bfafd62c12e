/*
 * Stand-in only (no such class in the AMap SDK): the map company's server, which can't be had here,
 * as a small place file on the class path (stubs/resources/amap-places.json: a few cities with their
 * districts, boundaries and named places). The search and location stand-ins answer from it.
 */
package com.amap.api.services.core;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class PlaceFile {
    /** 行政区：adcode、上级 adcode、中心和边界角点（"经度,纬度;…"，省级为空） */
    public static final class District {
        public String adcode, name, parent, citycode, center, boundary;

        public LatLonPoint point() {
            return PlaceFile.point(center);
        }

        /** 边界环：每条边等分 4 段，角点落在第 0、4、8… 个点上 */
        public String[] ring() {
            if (boundary == null || boundary.isEmpty()) {
                return new String[0];
            }
            String[] corners = boundary.split(";");
            StringBuilder ring = new StringBuilder();
            for (int i = 0; i < corners.length; i++) {
                LatLonPoint a = PlaceFile.point(corners[i]), b = PlaceFile.point(corners[(i + 1) % corners.length]);
                for (int k = 0; k < 4; k++) {
                    double lng = a.getLongitude() + (b.getLongitude() - a.getLongitude()) * k / 4;
                    double lat = a.getLatitude() + (b.getLatitude() - a.getLatitude()) * k / 4;
                    ring.append(ring.length() > 0 ? ";" : "").append(lng).append(',').append(lat);
                }
            }
            return new String[]{ring.toString()};
        }

        /** 点在边界内（射线法） */
        boolean holds(double lat, double lng) {
            if (boundary == null || boundary.isEmpty()) {
                return false;
            }
            String[] corners = boundary.split(";");
            boolean in = false;
            for (int i = 0, j = corners.length - 1; i < corners.length; j = i++) {
                LatLonPoint a = PlaceFile.point(corners[i]), b = PlaceFile.point(corners[j]);
                if ((a.getLatitude() > lat) != (b.getLatitude() > lat) && lng < (b.getLongitude() - a.getLongitude())
                        * (lat - a.getLatitude()) / (b.getLatitude() - a.getLatitude()) + a.getLongitude()) {
                    in = !in;
                }
            }
            return in;
        }
    }

    /** 兴趣点：类型如 "商务住宅;住宅区"，location 为 "经度,纬度" */
    public static final class Place {
        public String id, name, type, adcode, address, location;

        public LatLonPoint point() {
            return PlaceFile.point(location);
        }
    }

    private List<District> districts;
    private List<Place> places;
    private static PlaceFile file;

    private PlaceFile() {
    }

    private static synchronized PlaceFile file() {
        if (file == null) {
            file = new Gson().fromJson(new InputStreamReader(PlaceFile.class.getResourceAsStream("/amap-places.json"),
                    StandardCharsets.UTF_8), PlaceFile.class);
        }
        return file;
    }

    public static List<Place> places() {
        return file().places;
    }

    /** 按 adcode 或名称找行政区；没有时为 null */
    public static District district(String keyword) {
        for (District d : file().districts) {
            if (d.adcode.equals(keyword) || d.name.equals(keyword)) {
                return d;
            }
        }
        return null;
    }

    /** 包含该点的最下一级行政区（区县，否则城市）；不在任何城市内时为 null */
    public static District holding(double lat, double lng) {
        District found = null;
        for (District d : file().districts) {
            if (d.holds(lat, lng) && (found == null || d.parent.equals(found.adcode))) {
                found = d;
            }
        }
        return found;
    }

    /** 自下而上的行政区链：区县、城市、省 */
    public static List<District> chain(District d) {
        List<District> list = new ArrayList<>();
        for (; d != null; d = district(d.parent)) {
            list.add(d);
        }
        return list;
    }

    /** 行政区链里的城市（省的下一级） */
    public static District city(List<District> chain) {
        return chain.size() >= 2 ? chain.get(chain.size() - 2) : null;
    }

    /**
     * 逆地理编码：{格式化地址, 省, 市, 区县, citycode, adcode}。格式化地址是省市区加上同一行政区里最近的
     * 兴趣点的地址；不在任何城市内时各项为空串。
     */
    public static String[] address(double lat, double lng) {
        District holder = holding(lat, lng);
        if (holder == null) {
            return new String[]{"", "", "", "", "", ""};
        }
        List<District> chain = chain(holder);
        District city = city(chain);
        String province = chain.get(chain.size() - 1).name, district = holder == city ? "" : holder.name;
        Place near = null;
        for (Place p : places()) {
            if (chain(district(p.adcode)).contains(holder)
                    && (near == null || distance(lat, lng, p.point()) < distance(lat, lng, near.point()))) {
                near = p;
            }
        }
        return new String[]{province + city.name + district + (near == null ? "" : near.address),
                province, city.name, district, city.citycode, holder.adcode};
    }

    /** 两点间大圆距离，米 */
    public static double distance(double lat, double lng, LatLonPoint p) {
        double dLat = Math.toRadians(p.getLatitude() - lat), dLng = Math.toRadians(p.getLongitude() - lng);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(p.getLatitude())) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    static LatLonPoint point(String lngLat) {
        String[] s = lngLat.split(",");
        return new LatLonPoint(Double.parseDouble(s[1].trim()), Double.parseDouble(s[0].trim()));
    }
}
