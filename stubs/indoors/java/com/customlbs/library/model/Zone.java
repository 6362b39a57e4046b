/* Stand-in for the indoor-map SDK (not served anywhere): see stubs/indoors in the README. */
package com.customlbs.library.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.customlbs.shared.Coordinate;

import java.util.ArrayList;
import java.util.List;

/** A named polygon of the building, its points in millimetres. */
public class Zone implements Parcelable {

    public static final Parcelable.Creator<Zone> CREATOR = new Parcelable.Creator<Zone>() {
        @Override
        public Zone createFromParcel(Parcel in) {
            List<Coordinate> points = new ArrayList<>();
            long id = in.readLong();
            String name = in.readString();
            String description = in.readString();
            for (int i = in.readInt(); i > 0; i--) {
                points.add(new Coordinate(in.readInt(), in.readInt(), in.readInt()));
            }
            Zone zone = new Zone(id, name, points);
            zone.description = description;
            return zone;
        }

        @Override
        public Zone[] newArray(int size) {
            return new Zone[size];
        }
    };

    private long id;
    private String name;
    private String description;
    private List<Coordinate> points;

    public Zone(long id, String name, List<Coordinate> points) {
        this.id = id;
        this.name = name;
        this.points = points;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public List<Coordinate> getZonePoints() {
        return points;
    }

    /** Point in polygon: counts the polygon's edges that a ray from the position to the right crosses. */
    public boolean containsPosition(Coordinate position) {
        boolean inside = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            Coordinate a = points.get(i), b = points.get(j);
            if ((a.y > position.y) != (b.y > position.y)
                    && position.x < (double) (b.x - a.x) * (position.y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(points.size());
        for (Coordinate c : points) {
            dest.writeInt(c.x);
            dest.writeInt(c.y);
            dest.writeInt(c.z);
        }
    }
}
