// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (Google Maps SDK, needs Google Play services).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
