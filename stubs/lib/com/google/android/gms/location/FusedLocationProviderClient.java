// Stand-in for Play services' FusedLocationProviderClient: hands on to the platform LocationManager's enabled providers.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private final Map<Object, android.location.LocationListener> active = new HashMap<>();
    private final LocationManager manager;

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Returns nothing, unlike the library, which returns a Task.
     */
    public void requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        request(callback, request, looper, new Sink() {
            @Override
            public void onLocationChanged(Location l) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(l)));
            }
        });
    }

    public void removeLocationUpdates(LocationCallback callback) { remove(callback); }

    void request(Object key, LocationRequest request, Looper looper, android.location.LocationListener sink) {
        remove(key);
        active.put(key, sink);
        // Every enabled provider except the passive one delivers on its own with no distance
        // filter, so fixes can come from several providers, unlike the library's single fused
        // stream.
        for (String p : manager.getProviders(true))
            if (!LocationManager.PASSIVE_PROVIDER.equals(p))
                manager.requestLocationUpdates(p, request.minTime(), 0, sink, looper != null ? looper : Looper.getMainLooper());
    }

    void remove(Object key) {
        android.location.LocationListener old = active.remove(key);
        if (old != null) manager.removeUpdates(old);
    }

    abstract static class Sink implements android.location.LocationListener {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
