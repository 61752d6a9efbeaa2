// Stand-in for com.google.android.gms.maps.SupportMapFragment (Google Maps SDK, needs Google Play services):
// a plain Fragment showing a FrameLayout in one plain colour (a map's ground) where the map would be; getMapAsync
// hands out one GoogleMap stand-in that keeps what is drawn on it.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout harita = new FrameLayout(inflater.getContext());
        harita.setBackgroundColor(0xFFE5E3DF);
        return harita;
    }

    /** Like the real map, the callback comes later on the main thread. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
