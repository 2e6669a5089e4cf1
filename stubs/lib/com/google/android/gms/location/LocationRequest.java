// Stand-in for Play services' LocationRequest: how often positions are wanted.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private long interval = 3600000L;
    private long fastestInterval = -1;

    public static LocationRequest create() { return new LocationRequest(); }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    /** The stand-in client takes every enabled provider, whatever the priority. */
    public LocationRequest setPriority(int priority) { return this; }

    /** Shortest time between two deliveries (a sixth of the interval unless set). */
    long minTime() { return fastestInterval < 0 ? interval / 6 : fastestInterval; }
}
