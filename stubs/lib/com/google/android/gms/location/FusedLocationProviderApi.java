// Stand-in for Play services' FusedLocationProviderApi: the GoogleApiClient form of the fused location client.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {
    FusedLocationProviderApi() {
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        new FusedLocationProviderClient(client.getContext()).request(listener, request, Looper.myLooper(),
                new FusedLocationProviderClient.Sink() {
                    @Override
                    public void onLocationChanged(Location l) {
                        listener.onLocationChanged(l);
                    }
                });
    }
}
