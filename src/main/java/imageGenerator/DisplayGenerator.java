package imageGenerator;

import com.fenreren.generator.ImageEncoder;
import com.fenreren.microej.microui.image.DisplayExtension;

/**
 * Abstract class representing a generator for a display.
 */
public abstract class DisplayGenerator {

    /** Display generator extension. */
    public final DisplayExtension display;

    /**
     * Create a new DisplayGenerator.
     *
     * @param display the display generator extension
     */
    public DisplayGenerator(final DisplayExtension display) {
        // Subclasses cast this to their own extension type before using it, so the type passed in
        // must match the subclass.
        this.display = display;
    }

    /**
     * Generate a special image generator.
     *
     * @param entry
     *            the context of the current generation.
     * @return the image generator; otherwise <code>null</code> when an error has been reported.
     */
    public abstract ImageEncoder generate(final imageGeneratorListEntry entry);

}
