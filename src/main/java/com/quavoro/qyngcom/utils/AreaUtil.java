/*
 * Estimates the area enclosed by a polygon of map coordinates, treating the Earth as a sphere.
 * getArea(List) rounds each LatLng into a Position and hands the array to getArea(Position[]).
 * That method walks the vertices in order, measures the angle at each one in its tangent plane,
 * and splits the angles into two sums by turn direction. The interior angle sum is rebuilt from
 * those sums, and its excess over (n−2)π is multiplied by the radius squared. The result is then
 * scaled by 0.0015 and made non-negative; fewer than three points give 0.
 */
package com.quavoro.qyngcom.utils;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

import static java.lang.Math.PI;
import static java.lang.Math.acos;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

public class AreaUtil {
    /**
     * Immutable vertex in degrees, built only from a LatLng.
     */
    static class Position {
        public final double longitude;
        public final double latitude;
        public Position(LatLng latlng) {
            // Rounded to 6 decimals and held as a double. For example, 121.1234567 becomes
            // 121.123457.
            this.latitude  = Math.round(latlng.latitude * 1E6) / 1E6;
            this.longitude = Math.round(latlng.longitude * 1E6) / 1E6;
        }
    }

    /**
     * points must not be null. A size below 3 returns 0 before any conversion.
     */
    public static double getArea(List<LatLng> points){
        double area = 0.00;
        if (points.size() < 3){
            return 0;
        }
        Position[] pos = new Position[points.size()];
        for (int i = 0; i < points.size(); i++) {
            LatLng latLng = points.get(i);
            pos[i] = new Position(latLng);
        }

        area = getArea(pos);

        return area;
    }

    /**
     * Compares both coordinates with exact double equality and returns true at the first match. A
     * null list or point gives false.
     */
    private boolean isHas(List<LatLng> points,LatLng point){
        boolean ishas = false;
        if (points == null || point == null){
            return ishas;
        }

        for (int i = 0; i < points.size(); i++) {
            LatLng latLngTem = points.get(i);
            if (latLngTem.latitude == point.latitude && latLngTem.longitude == point.longitude){
                ishas = true;
                return ishas;
            }
        }
        return ishas;
    }


    public static double getArea(Position[] pos) {
        if(pos.length < 3) {
            return 0;
        }
        double Sum1 = 0.0;
        double Sum2 = 0.0;
        // Equatorial radius of the Earth in metres. R² turns the spherical excess in steradians
        // into square metres.
        double Radius= 6378137.0;
        double Count1 = 0;
        double Count2 = 0;
        for (int i = 0; i < pos.length; i++) {
            double LowX =0.0;
            double LowY =0.0;
            double MiddleX = 0.0;
            double MiddleY = 0.0;
            double HighX = 0.0;
            double HighY = 0.0;
            double AM = 0.0;
            double BM = 0.0;
            double CM = 0.0;
            double AL = 0.0;
            double BL = 0.0;
            double CL = 0.0;
            double AH = 0.0;
            double BH = 0.0;
            double CH = 0.0;
            double CoefficientL = 0.0;
            double CoefficientH = 0.0;
            double ALtangent = 0.0;
            double BLtangent = 0.0;
            double CLtangent = 0.0;
            double AHtangent = 0.0;
            double BHtangent = 0.0;
            double CHtangent = 0.0;
            double Angle = 0.0;
            double ANormalLine = 0.0;
            double BNormalLine = 0.0;
            double CNormalLine = 0.0;
            double OrientationValue = 0.0;

            // Low and High are the previous and next vertices, with wrap-around: for i = 0 Low is
            // the last vertex, and for the last i High is vertex 0. Degrees are converted to
            // radians here.
            if (i == 0) {
                LowX = pos[pos.length - 1].longitude * PI / 180;
                LowY = pos[pos.length - 1].latitude * PI / 180;
                MiddleX = pos[0].longitude * PI / 180;
                MiddleY = pos[0].latitude * PI / 180;
                HighX = pos[1].longitude * PI / 180;
                HighY = pos[1].latitude * PI / 180;
            }else if(i == pos.length - 1){
                LowX = pos[pos.length - 2].longitude * PI / 180;
                LowY = pos[pos.length - 2].latitude * PI / 180;
                MiddleX = pos[pos.length - 1].longitude * PI / 180;
                MiddleY = pos[pos.length - 1].latitude * PI / 180;
                HighX = pos[0].longitude * PI / 180;
                HighY = pos[0].latitude * PI / 180;
            }else{
                LowX = pos[i - 1].longitude * PI / 180;
                LowY = pos[i - 1].latitude * PI / 180;
                MiddleX = pos[i].longitude * PI / 180;
                MiddleY = pos[i].latitude * PI / 180;
                HighX = pos[i + 1].longitude * PI / 180;
                HighY = pos[i + 1].latitude * PI / 180;
            }
            // Each vertex becomes a unit vector (cos lat·cos lon, cos lat·sin lon, sin lat).
            AM = cos(MiddleY) * cos(MiddleX);
            BM = cos(MiddleY) * sin(MiddleX);
            CM = sin(MiddleY);
            AL = cos(LowY) * cos(LowX);
            BL = cos(LowY) * sin(LowX);
            CL = sin(LowY);
            AH = cos(HighY) * cos(HighX);
            BH = cos(HighY) * sin(HighX);
            CH = sin(HighY);
            // Because |M|² is 1, the coefficient equals 1/(M·L). Scaling L by it and subtracting M
            // gives a vector orthogonal to M, which is the direction toward Low in the tangent
            // plane at M. The same is done for High.
            CoefficientL = (AM * AM + BM * BM + CM * CM) / 
                    (AM * AL + BM * BL + CM * CL);
            CoefficientH = (AM * AM + BM * BM + CM * CM) / 
                    (AM * AH + BM * BH + CM * CH);
            ALtangent = CoefficientL * AL - AM;
            BLtangent = CoefficientL * BL - BM;
            CLtangent = CoefficientL * CL - CM;
            AHtangent = CoefficientH * AH - AM;
            BHtangent = CoefficientH * BH - BM;
            CHtangent = CoefficientH * CH - CM;
            // The angle between the two tangent directions is the polygon's angle at this vertex,
            // in the range [0, π].
            Angle = acos((ALtangent * AHtangent + BLtangent * BHtangent 
                    + CLtangent * CHtangent) / (sqrt(ALtangent * ALtangent 
                    + BLtangent * BLtangent + CLtangent * CLtangent) * sqrt(AHtangent * AHtangent 
                    + BHtangent * BHtangent + CHtangent * CHtangent)));
            // These three lines form the cross product Htangent × Ltangent. It points along M,
            // since both tangents are orthogonal to M.
            ANormalLine = BHtangent * CLtangent - CHtangent * BLtangent;
            BNormalLine = 0 - (AHtangent * CLtangent - CHtangent * ALtangent);
            CNormalLine = AHtangent * BLtangent - BHtangent * ALtangent;
            // As the normal is parallel to M, dividing by any non-zero component of M gives the
            // same signed ratio. The first non-zero component is used, and the sign of the ratio
            // tells which way the boundary turns here.
            if (AM != 0)
                OrientationValue = ANormalLine / AM;
            else if (BM != 0)
                OrientationValue = BNormalLine / BM;
            else
                OrientationValue = CNormalLine / CM;
            // Angles are grouped by turn direction. In one group the measured angle is the
            // interior angle; in the other, the interior angle is 2π minus it, depending on how
            // the polygon is traversed.
            if (OrientationValue > 0) {
                Sum1 += Angle;
                Count1++;
            }
            else {
                Sum2 += Angle;
                Count2++;
            }
        }
        double tempSum1, tempSum2;
        // tempSum1 takes the positive-side angles as interior and replaces each other angle by 2π
        // − angle. tempSum2 does the reverse.
        tempSum1 = Sum1 + (2 * PI * Count2 - Sum2);
        tempSum2 = 2 * PI * Count1 - Sum1 + Sum2;
        double Sum = 0;
        // The candidate whose excess over (n−2)π is under 1 radian is taken. For example, a square
        // with four near-right angles all on the positive side gives Sum1 ≈ 2π, Count1 = 4 and
        // Sum2 = 0. Then tempSum1 ≈ 2π and tempSum2 ≈ 6π, and tempSum1 − 2π is under 1, so
        // tempSum1 is chosen.
        if (Sum1 > Sum2) {
            if ((tempSum1 - (pos.length - 2) * PI) < 1)
                Sum = tempSum1;
            else
                Sum = tempSum2;
        }
        else {
            if ((tempSum2 - (pos.length - 2) * PI) < 1)
                Sum = tempSum2;
            else
                Sum = tempSum1;
        }
        // Sum − (n−2)π is the spherical excess in steradians, and multiplying by R² gives square
        // metres.
        double totalArea = (Sum - (double)(pos.length - 2) * PI) * Radius * Radius;
        return  Math.abs(totalArea *0.0015);
    }

}
