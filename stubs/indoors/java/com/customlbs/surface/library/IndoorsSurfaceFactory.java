/* Stand-in for the indoor-map SDK (not served anywhere): see stubs/indoors in the README. */
package com.customlbs.surface.library;

import com.customlbs.library.IndoorsFactory;

public class IndoorsSurfaceFactory {

    public static class Builder {
        private IndoorsFactory.Builder indoorsBuilder;

        public void setIndoorsBuilder(IndoorsFactory.Builder indoorsBuilder) {
            this.indoorsBuilder = indoorsBuilder;
        }

        public IndoorsSurfaceFragment build() {
            IndoorsSurfaceFragment fragment = new IndoorsSurfaceFragment();
            fragment.indoorsBuilder = indoorsBuilder;
            return fragment;
        }
    }
}
