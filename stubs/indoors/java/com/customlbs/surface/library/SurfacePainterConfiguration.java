/* Stand-in for the indoor-map SDK (not served anywhere): see stubs/indoors in the README. */
package com.customlbs.surface.library;

/** What the map hands an overlay when it is added; the stand-in's plain drawing needs nothing in it. */
public class SurfacePainterConfiguration {
}
