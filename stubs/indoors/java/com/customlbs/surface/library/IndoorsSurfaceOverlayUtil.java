/* Stand-in for the indoor-map SDK (not served anywhere): see stubs/indoors in the README. */
package com.customlbs.surface.library;

import com.customlbs.shared.Coordinate;

public class IndoorsSurfaceOverlayUtil {

    public static class CanvasCoordinate {
        public final float x;
        public final float y;

        CanvasCoordinate(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    public static CanvasCoordinate buildingCoordinateToCanvasAbsolute(SurfaceState state, Coordinate coordinate) {
        return new CanvasCoordinate(coordinate.x * state.scale + state.offsetX, coordinate.y * state.scale + state.offsetY);
    }
}
