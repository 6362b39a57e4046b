package at.dorletra.culinair.util;

import com.customlbs.library.model.Zone;
import com.customlbs.shared.Coordinate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EntranceUtils {

    /** The venue's entrances as rectangles in the building's millimetres: left, top, right, bottom. */
    private static final int[][] ENTRANCES = {
            {18000, 26000, 22000, 30000}, // north gate
            {36000, 16000, 40000, 20000}  // east gate
    };

    /**
     * The entrance zones; a position inside one of them means the user just came in.
     */
    public static List<Zone> getEntranceZones() {
        List<Zone> zones = new ArrayList<>();
        for (int i = 0; i < ENTRANCES.length; i++) {
            int[] r = ENTRANCES[i];
            zones.add(new Zone(-1 - i, "entrance", Arrays.asList(new Coordinate(r[0], r[1], 0),
                    new Coordinate(r[2], r[1], 0), new Coordinate(r[2], r[3], 0), new Coordinate(r[0], r[3], 0))));
        }
        return zones;
    }
}
