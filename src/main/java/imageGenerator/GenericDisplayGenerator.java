package imageGenerator;

import com.fenreren.microej.microui.image.GenericDisplayExtension;

/**
 * Generator for generic display.
 */
public class GenericDisplayGenerator extends SelectingDisplayGenerator {

    /**
     * Create a new GenericDisplayGenerator.
     *
     * @param display
     *            the display generator extension
     */
    public GenericDisplayGenerator(final GenericDisplayExtension display) {
        super(display);
    }

    @Override
    protected RawImageGenerator createDefaultEncoder() {
        // Used when the format argument is "DISPLAY".
        return new DisplayFormatImageGenerator(this);
    }

    @Override
    public final int getDisplayType() {
        // Type 0, so RLE1 images for this display have the header flag cleared.
        return 0;
    }

    /**
     * Convert a 32-bits ARGB color into the target display format.
     *
     * @param argb
     *            the value of the color to be converted.
     * @return the converted color.
     */
    public int toDisplayColor(final int argb) {
        // Conversion is delegated entirely to the extension.
        return ((GenericDisplayExtension) this.display).convertARGBColorToDisplayColor(argb);
    }

}
