/*
 * Converts a BD-09 coordinate to GCJ-02 by removing a fixed offset, then adjusting radius and
 * angle with small sine and cosine terms.
 */
package com.rennotia.utils;

public class GPSUtil {
    public static double pi = 3.1415926535897932384626;
    public static double a = 6378245.0;
    public static double ee = 0.00669342162296594323;
    public static double x_pi = 52.35987755982988;

    public GPSUtil() {
    }

    /**
     * Takes latitude first and returns latitude then longitude.
     */
    public static double[] bd09_To_Gcj02(double bd_lat, double bd_lon) {
        double x = bd_lon - 0.0065D;
        double y = bd_lat - 0.006D;
        double z = Math.sqrt(x * x + y * y) - 2.0E-5D * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 3.0E-6D * Math.cos(x * x_pi);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new double[]{gg_lat, gg_lng};
    }
}
