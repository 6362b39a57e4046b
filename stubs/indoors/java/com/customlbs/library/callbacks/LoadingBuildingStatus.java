/* Stand-in for the indoor-map SDK (not served anywhere): see stubs/indoors in the README. */
package com.customlbs.library.callbacks;

/** How far the building has loaded, in percent. */
public class LoadingBuildingStatus {
    public final int progress;

    public LoadingBuildingStatus(int progress) {
        this.progress = progress;
    }
}
