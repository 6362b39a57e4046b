/* Stand-in for the indoor-map SDK (not served anywhere): see stubs/indoors in the README. */
package com.customlbs.library;

import android.content.Context;

import com.customlbs.library.model.Building;
import com.google.gson.Gson;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

public class IndoorsFactory {

    public static class Builder {
        private long buildingId;
        private IndoorsLocationListener listener;

        /** The stand-in reads its building from a file: it needs no context and signs in nowhere. */
        public void setContext(Context context) {
        }

        public void setApiKey(String apiKey) {
        }

        public void setBuildingId(long buildingId) {
            this.buildingId = buildingId;
        }

        public void setUserInteractionListener(IndoorsLocationListener listener) {
            this.listener = listener;
        }

        public IndoorsLocationListener getListener() {
            return listener;
        }

        /**
         * Loads the building from the JSON file that the system property indoors.building names, the
         * data the building service would deliver. Errors go to the listener's onError and give null.
         */
        public Indoors build() {
            try (Reader reader = new FileReader(System.getProperty("indoors.building"))) {
                Building building = new Gson().fromJson(reader, Building.class);
                if (building.getId() != buildingId) {
                    throw new IOException("No building " + buildingId);
                }
                return new Indoors(building, listener);
            } catch (IOException | RuntimeException e) {
                listener.onError(new IndoorsException(e.getMessage()));
                return null;
            }
        }
    }
}
