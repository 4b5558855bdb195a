package imageGenerator;

import java.util.Vector;

/**
 * Thrown when a display extension is none of the types that the run expects.
 */
public class ExtensionMismatchException extends Exception {

    private static final long serialVersionUID = 1L;

    private Vector<Class<?>> compatibleTypes;

    /**
     * Adds a type that the run expects.
     */
    public void addExpectedType(final Class<?> type) {
        if (this.compatibleTypes == null) {
            this.compatibleTypes = new Vector<Class<?>>();
        }
        this.compatibleTypes.add(type);
    }

    /**
     * Gives the expected types; <code>null</code> when none was added.
     */
    public Vector<Class<?>> getCompatibleTypes() {
        return this.compatibleTypes;
    }

}
