/* Stand-in for the indoor-map SDK (not served anywhere): see stubs/indoors in the README. */
package com.customlbs.library.callbacks;

import com.customlbs.library.model.Zone;

import java.util.ArrayList;

public interface ZoneCallback {
    void setZones(ArrayList<Zone> zones);
}
