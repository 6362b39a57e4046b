/* Stand-in for the indoor-map SDK (not served anywhere): see stubs/indoors in the README. */
package com.customlbs.library;

public class IndoorsException extends Exception {
    public IndoorsException(String message) {
        super(message);
    }
}
