// Stand-in for the Baidu map SDK's map controller: draws nothing, but keeps the map status and
// the overlays it is given so they can be read back, and lets a marker be tapped through
// performMarkerClick. The app calls it from worker threads, so it touches no view and is
// thread-safe.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
    private final List<Overlay> overlays = Collections.synchronizedList(new ArrayList<Overlay>());
    private volatile MapStatusUpdate mapStatusUpdate;
    private volatile OnMarkerClickListener onMarkerClickListener;

    BaiduMap() {
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatusUpdate = update;
    }

    /**
     * There is nothing to animate, so the status changes at once.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        mapStatusUpdate = update;
    }

    /**
     * The last status set or animated to.
     */
    public MapStatusUpdate getMapStatusUpdate() {
        return mapStatusUpdate;
    }

    /**
     * No location layer is drawn, so this changes nothing.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        return overlay;
    }

    /**
     * A copy of the overlays added so far, in order.
     */
    public List<Overlay> getOverlays() {
        synchronized (overlays) {
            return new ArrayList<Overlay>(overlays);
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    /**
     * Taps the marker: calls the marker click listener, as a tap on the drawn map would. Returns
     * the listener's answer, or false if none is set.
     */
    public boolean performMarkerClick(Marker marker) {
        OnMarkerClickListener listener = onMarkerClickListener;
        return listener != null && listener.onMarkerClick(marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
