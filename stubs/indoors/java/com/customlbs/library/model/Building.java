/* Stand-in for the indoor-map SDK (not served anywhere): see stubs/indoors in the README. */
package com.customlbs.library.model;

import java.util.List;

/** A building as the building service delivers it: its id, name and zones. */
public class Building {
    private long id;
    private String name;
    private List<Zone> zones;

    public long getId() {
        return id;
    }

    public List<Zone> getZones() {
        return zones;
    }
}
