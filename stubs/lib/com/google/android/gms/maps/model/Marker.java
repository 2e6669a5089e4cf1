// Stand-in for Play services' Marker: one marker on a map, removable from it.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private final String id;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private BitmapDescriptor icon;

    public Marker(List<Marker> owner, String id, MarkerOptions options) {
        this.owner = owner;
        this.id = id;
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        icon = options.getIcon();
    }

    public String getId() { return id; }

    public LatLng getPosition() { return position; }

    public String getTitle() { return title; }

    public String getSnippet() { return snippet; }

    /**
     * Only stores the icon, which nothing in this stub reads; in Play services, setIcon changes
     * the marker drawn on the map.
     */
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }

    public void remove() { owner.remove(this); }
}
