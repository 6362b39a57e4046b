/* Stand-in for the indoor-map SDK (not served anywhere): see stubs/indoors in the README. */
package com.customlbs.surface.library;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.customlbs.library.Indoors;
import com.customlbs.library.IndoorsFactory;
import com.customlbs.library.IndoorsLocationListener;
import com.customlbs.library.callbacks.LoadingBuildingStatus;
import com.customlbs.library.model.Zone;
import com.customlbs.shared.Coordinate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The map: loads the building when it starts and shows it in an IndoorsSurface. */
public class IndoorsSurfaceFragment extends Fragment {
    IndoorsFactory.Builder indoorsBuilder;
    final SurfaceState surfaceState = new SurfaceState();
    final List<IndoorsSurfaceOverlay> overlays = new ArrayList<>();
    IndoorsSurface.OnSurfaceClickListener clickListener;
    private Indoors indoors;
    private List<Zone> zones = new ArrayList<>();
    private IndoorsSurface surface;

    public void registerOnSurfaceClickListener(IndoorsSurface.OnSurfaceClickListener listener) {
        clickListener = listener;
    }

    public void addOverlay(IndoorsSurfaceOverlay overlay) {
        overlay.initialize(new SurfacePainterConfiguration());
        overlays.add(overlay);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        surface = new IndoorsSurface(getActivity(), this);
        surfaceState.surface = surface;
        return surface;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (indoors == null) {
            IndoorsLocationListener listener = indoorsBuilder.getListener();
            listener.loadingBuilding(new LoadingBuildingStatus(0));
            indoors = indoorsBuilder.build();
            if (indoors != null) {
                zones = indoors.getBuilding().getZones();
                listener.loadingBuilding(new LoadingBuildingStatus(100));
                listener.buildingLoaded(indoors.getBuilding());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (IndoorsSurfaceOverlay overlay : overlays) {
            overlay.destroy();
        }
    }

    public Indoors getIndoors() {
        return indoors;
    }

    public IndoorsSurface getIndoorsSurface() {
        return surface;
    }

    public SurfaceState getSurfaceState() {
        return surfaceState;
    }

    public List<Zone> getZones() {
        return zones;
    }

    /** Draws a straight route from the user's last position, where one is known, to the target. */
    public void routeTo(Coordinate target, boolean accessible) {
        Coordinate from = indoors.getPosition();
        surfaceState.setRoutingPath(from == null ? Arrays.asList(target) : Arrays.asList(from, target));
    }
}
