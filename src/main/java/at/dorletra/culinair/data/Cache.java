/*
 * Keeps one lazily created, process-wide map from a class to the last array stored for it; store
 * replaces any earlier array, and get returns null until something has been stored.
 */
package at.dorletra.culinair.data;

import java.util.HashMap;

public class Cache {
    private static Cache sInstance = null;
    private HashMap<Class, Object[]> mMap = new HashMap<>();

    public static Cache getInstance() {
        if(sInstance == null) {
            sInstance = new Cache();
        }
        return sInstance;
    }

    public <T> void store(Class<T> clazz, T[] objects) {
        mMap.put(clazz, objects);
    }

    public <T> T[] get(Class<T> clazz) {
        return (T[]) mMap.get(clazz);
    }
}
