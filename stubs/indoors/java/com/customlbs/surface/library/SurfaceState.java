/* Stand-in for the indoor-map SDK (not served anywhere): see stubs/indoors in the README. */
package com.customlbs.surface.library;

import android.view.View;

import com.customlbs.shared.Coordinate;

import java.util.List;

/** How the map is shown: pixels per millimetre, the offset in pixels, and the route drawn. */
public class SurfaceState {
    public float scale = 1f;
    public float offsetX;
    public float offsetY;
    private List<Coordinate> routingPath;
    View surface;

    public List<Coordinate> getRoutingPath() {
        return routingPath;
    }

    public void setRoutingPath(List<Coordinate> routingPath) {
        this.routingPath = routingPath;
        if (surface != null) {
            surface.invalidate();
        }
    }
}
