/*
 * Simplifies a polyline with the Douglas-Peucker method. compress marks the end points, then
 * repeatedly takes an index range, finds the inner point farthest from the chord between the
 * range's ends, and if it is farther than tolerance keeps it and splits the range in two. Kept
 * points are returned in their original order.
 */
package net.galbemex.syy.utils;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线抽稀（Douglas-Peucker）：去掉偏离相邻保留点连线不超过 tolerance 米的点，首尾点总是保留
 */
public class LatlngUtils {
    /**
     * Equatorial Earth radius in metres, used to turn degree differences into metres.
     */
    private static final double EARTH_RADIUS = 6378137;

    private final List<LatLng> points;
    private final double tolerance;

    public LatlngUtils(List<LatLng> points, double tolerance) {
        this.points = points;
        this.tolerance = tolerance;
    }

    public List<LatLng> compress() {
        List<LatLng> result = new ArrayList<>();
        if (points == null || points.isEmpty()) {
            return result;
        }
        // Two or fewer points have no inner point to drop.
        if (points.size() <= 2) {
            result.addAll(points);
            return result;
        }
        boolean[] keep = new boolean[points.size()];
        keep[0] = true;
        keep[points.size() - 1] = true;
        // 用栈代替递归，边界上万个点也不会栈溢出
        List<int[]> stack = new ArrayList<>();
        stack.add(new int[]{0, points.size() - 1});
        while (!stack.isEmpty()) {
            int[] range = stack.remove(stack.size() - 1);
            int from = range[0], to = range[1];
            double maxDistance = 0;
            // Stays -1 when the range has no inner point (to is from + 1) or every inner point
            // lies on the chord; index > 0 below then stops further splitting.
            int index = -1;
            for (int i = from + 1; i < to; i++) {
                double d = distanceToSegment(points.get(i), points.get(from), points.get(to));
                if (d > maxDistance) {
                    maxDistance = d;
                    index = i;
                }
            }
            // Both halves share the kept point as an end, so each half is measured against its own
            // chord.
            if (index > 0 && maxDistance > tolerance) {
                keep[index] = true;
                stack.add(new int[]{from, index});
                stack.add(new int[]{index, to});
            }
        }
        for (int i = 0; i < points.size(); i++) {
            if (keep[i]) {
                result.add(points.get(i));
            }
        }
        return result;
    }

    /**
     * p 到线段 ab 的距离（米），在 a 附近按平面近似计算
     */
    private static double distanceToSegment(LatLng p, LatLng a, LatLng b) {
        // Projects relative to a on a flat plane, shrinking longitude by cos(latitude), which is
        // accurate for short segments.
        double cos = Math.cos(Math.toRadians(a.latitude));
        double px = Math.toRadians(p.longitude - a.longitude) * cos * EARTH_RADIUS;
        double py = Math.toRadians(p.latitude - a.latitude) * EARTH_RADIUS;
        double bx = Math.toRadians(b.longitude - a.longitude) * cos * EARTH_RADIUS;
        double by = Math.toRadians(b.latitude - a.latitude) * EARTH_RADIUS;
        double len2 = bx * bx + by * by;
        // t is where the projection of p falls along ab, clamped to the segment; a zero-length ab
        // uses t 0, the distance to a: with a (0,0), b (0, 0.001°) about 111.3 m east and p
        // 0.0001° north at the middle, t is 0.5 and the result is about 11.1 m.
        double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / len2));
        double dx = px - t * bx;
        double dy = py - t * by;
        return Math.sqrt(dx * dx + dy * dy);
    }
}
