/* Stand-in for the indoor-map SDK (not served anywhere): see stubs/indoors in the README. */
package com.customlbs.library;

import com.customlbs.library.callbacks.LoadingBuildingStatus;
import com.customlbs.library.model.Building;
import com.customlbs.library.model.Zone;
import com.customlbs.shared.Coordinate;

import java.util.List;

public interface IndoorsLocationListener {
    void loadingBuilding(LoadingBuildingStatus status);

    void buildingLoaded(Building building);

    void leftBuilding(Building building);

    void positionUpdated(Coordinate coordinate, int accuracy);

    void orientationUpdated(float orientation);

    void changedFloor(int floorLevel, String name);

    void enteredZones(List<Zone> zones);

    void onError(IndoorsException e);
}
