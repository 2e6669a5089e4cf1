// Stand-in for Play services' GoogleMap: keeps its markers, lines and camera position (nothing is rendered).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> lines = new ArrayList<>();
    private int markerCount;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private OnMarkerClickListener markerClickListener;
    private boolean myLocationEnabled;
    private int mapType = MAP_TYPE_NORMAL;

    GoogleMap() {
    }

    /**
     * Accepts options with no position in this stub, unlike Play services, which throws
     * IllegalArgumentException.
     */
    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(markers, "m" + markerCount++, options);
        markers.add(m);
        return m;
    }

    /** The markers now on the map, oldest first. */
    public List<Marker> getMarkers() { return new ArrayList<>(markers); }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline l = new Polyline(options.getPoints());
        lines.add(l);
        return l;
    }

    /** The lines now on the map, oldest first. */
    public List<Polyline> getPolylines() { return new ArrayList<>(lines); }

    public void clear() { markers.clear(); lines.clear(); }

    public void moveCamera(CameraUpdate update) { camera = update.applyTo(camera); }

    public CameraPosition getCameraPosition() { return camera; }

    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClickListener = l; }

    /** What a tap on the marker does: the click listener is told. */
    public boolean clickMarker(Marker marker) { return markerClickListener != null && markerClickListener.onMarkerClick(marker); }

    /**
     * Sets the flag without any permission check in this stub, unlike Play services, which throws
     * SecurityException when no location permission is granted.
     */
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    public void setMapType(int type) { mapType = type; }

    public int getMapType() { return mapType; }
}
