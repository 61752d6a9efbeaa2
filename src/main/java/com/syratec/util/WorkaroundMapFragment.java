/*
 * Wraps the map view that SupportMapFragment creates in a FrameLayout, and that layout calls the
 * registered listener on each down and move event before passing the event on. The map itself
 * still gets every touch. The listener is read when each event is dispatched, so setListener may
 * be called before or after the view exists. With no listener set, touches just pass through.
 */
package com.syratec.util;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * Map fragment for a map inside a ScrollView: on touch down or move it tells the listener, which
 * can stop the ScrollView from taking the gesture away from the map.
 */
public class WorkaroundMapFragment extends SupportMapFragment {

    public interface OnTouchListener {
        void onTouch();
    }

    private OnTouchListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mapView = super.onCreateView(inflater, container, savedInstanceState);
        // The wrapper uses the inflater's context, so it gets the same context as the map view it
        // holds.
        TouchableWrapper wrapper = new TouchableWrapper(inflater.getContext());
        wrapper.addView(mapView);
        return wrapper;
    }

    public void setListener(OnTouchListener listener) {
        mListener = listener;
    }

    /**
     * This is an inner class rather than a static one, so it reads the fragment's current
     * mListener on each event.
     */
    private class TouchableWrapper extends FrameLayout {

        TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    if (mListener != null) {
                        mListener.onTouch();
                    }
                    break;
            }
            // The parent's result is returned as is, so the listener never consumes or changes the
            // gesture.
            return super.dispatchTouchEvent(event);
        }
    }
}
