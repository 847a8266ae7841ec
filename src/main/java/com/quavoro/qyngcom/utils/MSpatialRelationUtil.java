/*
 * Geometry tests on LatLng coordinates: point-in-polygon delegates to the inherited
 * isPolygonContainsPoint, isOnLine checks whether points are collinear, and the isIntersection
 * overloads test segments against polygon edges. Intersection work treats latitude as x and
 * longitude as y, and CalParam turns each segment into line coefficients. The coefficient overload
 * of getIntersectPoint then solves the two lines, and the crossing is accepted only if it falls
 * inside both segments' ranges after rounding to 6 decimals.
 */
package com.quavoro.qyngcom.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;

import java.util.List;

public class MSpatialRelationUtil extends SpatialRelationUtil {


    /**
     * 判断矩形的中心点是否在多边形内
     *
     * @param points         多边形
     * @param northeast      东北方位点
     * @param southwestPoint 西南方位点
     */
    public static boolean isInArea(List<LatLng> points, LatLng northeast, LatLng southwestPoint) {

        // The rectangle's centre is the plain average of its corners; e.g. northeast (40, 117) and
        // southwest (39, 116) give (39.5, 116.5), which is then tested against the polygon.
        LatLng point = new LatLng((northeast.latitude + southwestPoint.latitude) / 2,
                (northeast.longitude + southwestPoint.longitude) / 2);
        return isInArea(points, point);
    }


    /**
     * 判断点是否在多边形内
     *
     * @param points         多边形
     * @param middlePoint 点
     */
    public static boolean isInArea(List<LatLng> points,
                                   LatLng middlePoint ) {
        return isPolygonContainsPoint(points, middlePoint);
    }

    /**
     * 判断所有的都点是否处于一条线上
     *
     * @param points 多边形的点
     */
    public static boolean isOnLine(List<LatLng> points) {
        // A null list or one with fewer than three points returns true, since two points always
        // lie on a line.
        if (null != points && points.size() >= 3) {
            LatLng p1 = points.get(0);
            LatLng p2 = points.get(1);
            double k;//斜率
            double b;//线性常数
            // Equal latitudes, including two identical first points, fix the line by latitude, and
            // every later point must match it exactly, with no rounding.
            if (p1.latitude == p2.latitude) {
                //纬度相同的直线
                for (int i = 2; i < points.size(); i++) {
                    if (points.get(i).latitude != p1.latitude) {
                        return false;
                    }
                }
            } else if (p1.longitude == p2.longitude) {
                for (int i = 2; i < points.size(); i++) {
                    //经度相同的直线
                    if (points.get(i).longitude != p1.longitude) {
                        return false;
                    }
                }
            } else {
                // The line through the first two points is longitude = k·latitude + b; e.g. (0, 0)
                // and (1, 2) give k = (0−2)/(0−1) = 2 and b = (1·0 − 0·2)/(1 − 0) = 0, so (2, 4)
                // passes because 2·2 + 0 = 4.
                k = (p1.longitude - p2.longitude) / (p1.latitude - p2.latitude);
                b = (p2.latitude * p1.longitude - p1.latitude * p2.longitude) /
                        (p2.latitude - p1.latitude);
                for (int i = 2; i < points.size(); i++) {
                    LatLng cRef = points.get(i);
                    // Compared after rounding to 6 decimals, the precision used elsewhere in this file.
                    if (NumberUtil.keepPrecision(cRef.longitude, 6)
                            != NumberUtil.keepPrecision(k * cRef.latitude + b, 6)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 判断某点与多边形最后一个点连成的线段是否与多边形的边相交
     *
     * @param latlng 某个点
     * @param oriA    多边形的点
     */
    public static boolean isIntersection(LatLng latlng, List<LatLng> oriA) {
        int numv = oriA.size();
        if (numv > 2) {
            // Tests the segment from the given point to the polygon's last vertex; with two
            // vertices or fewer the answer is false.
            return isIntersection(latlng, oriA.get(numv - 1), oriA);
        }
        return false;
    }

    /**
     * 判断直线是否与多边形的任意边相交
     *
     * @param latlngStart 直线起点
     * @param latlngEnd   直线终点
     * @param oriA   多边形的点
     */
    public static boolean isIntersection(LatLng latlngStart, LatLng latlngEnd, List<LatLng> oriA) {
        int numv = oriA.size();
        if (numv > 2) {
            for (int i = 0; i < numv; i++) {
                // The last vertex is paired with the first, so all numv edges of the closed
                // polygon are checked.
                int k = (i == (numv - 1)) ? 0 : (i + 1);
                LatLng start = oriA.get(i);
                LatLng end = oriA.get(k);

                // These checks compare references, not coordinates: an edge is skipped as the
                // segment itself only when it is built from the very same LatLng objects, in
                // either direction.
                if (latlngStart == start && latlngEnd == end) {
                    continue;
                }

                if (latlngStart == end && latlngEnd == start) {
                    continue;
                }
                if (isIntersection(latlngStart, latlngEnd, start, end)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断直线是否相交
     *
     * @param latlngAStart 直线A起始点
     * @param latlngAEnd   直线A终点
     * @param latlngBStart 直线B起始点
     * @param latlngBEnd   直线B终点
     */
    public static boolean isIntersection(LatLng latlngAStart, LatLng latlngAEnd, LatLng latlngBStart, LatLng latlngBEnd) {
        Point ipA = new Point(latlngAStart.latitude, latlngAStart.longitude);
        Point ipA2 = new Point(latlngAEnd.latitude, latlngAEnd.longitude);
        Point ipB = new Point(latlngBStart.latitude, latlngBStart.longitude);
        Point ipB2 = new Point(latlngBEnd.latitude, latlngBEnd.longitude);


        Param param1 = CalParam(ipA, ipA2);
        Param param2 = CalParam(ipB, ipB2);

        Point pptTemp = getIntersectPoint(param1, param2);

        // Parallel or coincident lines have no single crossing and count as not intersecting, even
        // where coincident segments overlap.
        if (null == pptTemp) {
            return false;
        } else {
            pptTemp.x = NumberUtil.keepPrecision(pptTemp.x, 6);
            pptTemp.y = NumberUtil.keepPrecision(pptTemp.y, 6);

            double fA1 = NumberUtil.keepPrecision(Math.min(ipA.x, ipA2.x),6);
            double fA2 = NumberUtil.keepPrecision(Math.max(ipA.x, ipA2.x),6);
            double fA3 = NumberUtil.keepPrecision(Math.min(ipA.y, ipA2.y),6);
            double fA4 = NumberUtil.keepPrecision(Math.max(ipA.y, ipA2.y),6);
            double fB1 = NumberUtil.keepPrecision(Math.min(ipB.x, ipB2.x),6);
            double fB2 = NumberUtil.keepPrecision(Math.max(ipB.x, ipB2.x),6);
            double fB3 = NumberUtil.keepPrecision(Math.min(ipB.y, ipB2.y),6);
            double fB4 = NumberUtil.keepPrecision(Math.max(ipB.y, ipB2.y),6);
            // Strict bounds on values rounded to 6 decimals, or equality when a range is a single
            // value. A crossing exactly at an endpoint, such as two edges sharing a vertex, is not counted.
            return inRange(pptTemp.x, fA1, fA2) &&  // ,此处容差0
                    inRange(pptTemp.y, fA3, fA4) &&
                    inRange(pptTemp.x, fB1, fB2) &&
                    inRange(pptTemp.y, fB3, fB4);
        }
    }

    /**
     * 求两直线的交点
     *
     * @param latlngAStart 直线A起始点
     * @param latlngAEnd   直线A终点
     * @param latlngBStart 直线B起始点
     * @param latlngBEnd   直线B终点
     */
    public static LatLng getIntersectPoint(LatLng latlngAStart, LatLng latlngAEnd, LatLng latlngBStart, LatLng latlngBEnd) {
        Point ipA = new Point(latlngAStart.latitude, latlngAStart.longitude);
        Point ipA2 = new Point(latlngAEnd.latitude, latlngAEnd.longitude);
        Point ipB = new Point(latlngBStart.latitude, latlngBStart.longitude);
        Point ipB2 = new Point(latlngBEnd.latitude, latlngBEnd.longitude);


        Param param1 = CalParam(ipA, ipA2);
        Param param2 = CalParam(ipB, ipB2);

        // Unlike isIntersection, the crossing is not checked against the segments' extents, so it
        // may lie beyond either segment; null means the lines are parallel or coincident.
        Point pptTemp = getIntersectPoint(param1, param2);
        if (null == pptTemp) {
            return null;
        }


        return new LatLng(pptTemp.getX(), pptTemp.getY());

    }

    /**
     * When a segment runs parallel to an axis, one range collapses to a single value; e.g. x from
     * 5 to 5 accepts only a crossing with x exactly 5, while a wider range needs a strict fit.
     */
    private static boolean inRange(double v, double min, double max) {
        return min == max ? v == min : (v > min && v < max);
    }

    /**
     * Mutable coordinate pair where x holds latitude and y holds longitude; isIntersection
     * overwrites x and y in place when rounding.
     */
    private static class Point {
        public Point(double x, double y) {
            this.x = x;
            this.y = y;
        }

        double x;
        double y;

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public void setX(double x) {
            this.x = x;
        }

        public void setY(double y) {
            this.y = y;
        }

    }

    /**
     * Coefficients of the line A·x + B·y + C = 0.
     */
    private static class Param {
        double coefA;
        double coefB;
        double coefC;

        public Param(double a, double b, double c) {
            coefA = a;
            coefB = b;
            coefC = c;
        }
    }

    /**
     * Sets A = y2 − y1 and B = x1 − x2, with C chosen so the first point satisfies the equation,
     * then flips the signs so that B is non-negative, or A is when B is 0; e.g. (0, 0)–(2, 2)
     * gives A = 2, B = −2, C = 0, which becomes −2x + 2y = 0.
     */
    public static Param CalParam(Point pA1, Point pA2) {
        double coefA, coefB, coefC;
        coefA = pA2.getY() - pA1.getY();
        coefB = pA1.getX() - pA2.getX();
        coefC = (pA2.getX() - pA1.getX()) * pA1.getY() - pA1.getX() * coefA;

        if (coefB < 0) {
            coefA = -coefA;
            coefB = -coefB;
            coefC = -coefC;
        } else if (coefB == 0) {
            if (coefA < 0) {
                coefA = -coefA;
                coefC = -coefC;
            }
        }
        return new Param(coefA, coefB, coefC);
    }

    public static Point getIntersectPoint(Param param1, Param param2) {
        return getIntersectPoint(param1.coefA, param1.coefB, param1.coefC, param2.coefA, param2.coefB, param2.coefC);
    }

    public static Point getIntersectPoint(double fA1, double fB1, double fC1, double fA2, double fB2, double fC2) {
        double xtemp, ytemp;
        // The determinant A1·B2 − A2·B1 is zero exactly when the lines are parallel or the same
        // line, and then null is returned.
        if (fA1 * fB2 - fA2 * fB1 == 0) {
            return null;
        }
        // Cramer's rule; e.g. −2x + 2y = 0 with 2x + 2y − 4 = 0 gives a determinant of −8, x =
        // (−4·2 − 0·2)/−8 = 1 and y = (0·2 − (−4)(−2))/−8 = 1.
        xtemp = (fC2 * fB1 - fC1 * fB2) / (fA1 * fB2 - fA2 * fB1);
        ytemp = (fC1 * fA2 - fC2 * fA1) / (fA1 * fB2 - fA2 * fB1);
        return new Point(xtemp, ytemp);

    }

}
