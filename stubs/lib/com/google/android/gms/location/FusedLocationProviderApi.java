// Stand-in for Play services' FusedLocationProviderApi: the GoogleApiClient form of the fused location client.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {
    FusedLocationProviderApi() {
    }

    private final Map<LocationListener, FusedLocationProviderClient> clients = new HashMap<>();

    /**
     * Needs neither a connected client nor a looper thread, unlike the library.
     */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        removeLocationUpdates(client, listener);
        FusedLocationProviderClient c = new FusedLocationProviderClient(client.getContext());
        clients.put(listener, c);
        c.request(listener, request, Looper.myLooper(),
                new FusedLocationProviderClient.Sink() {
                    @Override
                    public void onLocationChanged(Location l) {
                        listener.onLocationChanged(l);
                    }
                });
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        FusedLocationProviderClient c = clients.remove(listener);
        if (c != null) c.remove(listener);
    }
}
