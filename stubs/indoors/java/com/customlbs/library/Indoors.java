/*
 * Stand-in for the indoor-map SDK (not served anywhere): see stubs/indoors in the README.
 * Positioning is a device and is not rebuilt: reportPosition is the one call, for runs and tests,
 * that reports where the user is (to positionUpdated) or that the user left (null, to leftBuilding).
 */
package com.customlbs.library;

import com.customlbs.library.callbacks.ZoneCallback;
import com.customlbs.library.model.Building;
import com.customlbs.library.model.Zone;
import com.customlbs.shared.Coordinate;

import java.util.ArrayList;

/** The building service and the positioning of one loaded building. */
public class Indoors {
    private final Building building;
    private final IndoorsLocationListener listener;
    private Coordinate position;

    Indoors(Building building, IndoorsLocationListener listener) {
        this.building = building;
        this.listener = listener;
    }

    public Building getBuilding() {
        return building;
    }

    public void getZones(Building building, ZoneCallback callback) {
        callback.setZones(new ArrayList<Zone>(building.getZones()));
    }

    /** The last reported position, or null. */
    public Coordinate getPosition() {
        return position;
    }

    public void reportPosition(Coordinate position) {
        this.position = position;
        if (position == null) {
            listener.leftBuilding(building);
        } else {
            listener.positionUpdated(position, 1000);
        }
    }
}
