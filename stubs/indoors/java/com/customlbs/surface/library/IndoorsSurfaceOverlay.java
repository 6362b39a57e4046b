/* Stand-in for the indoor-map SDK (not served anywhere): see stubs/indoors in the README. */
package com.customlbs.surface.library;

import android.graphics.Canvas;

public interface IndoorsSurfaceOverlay {
    void initialize(SurfacePainterConfiguration config);

    void paint(Canvas canvas, SurfaceState surfaceState);

    void destroy();
}
