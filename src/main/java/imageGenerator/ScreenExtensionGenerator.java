package imageGenerator;

import com.fenreren.generator.image.screen.extension.ScreenExtension;

/**
 * Generator for a screen whose own format is the one the <code>pixel</code> option names.
 */
public final class ScreenExtensionGenerator extends SelectingDisplayGenerator {

    /** Format of the screen's pixels. */
    private final String pixel;

    public ScreenExtensionGenerator(final ScreenExtension display, final String pixel) {
        super(display);
        this.pixel = pixel;
    }

    /**
     * A missing or unknown pixel format throws IllegalArgumentException, that generate reports.
     */
    @Override
    protected RawImageGenerator createDefaultEncoder() {
        return this.createEncoder(toFormatCode(String.valueOf(this.pixel)));
    }

    @Override
    public int getDisplayType() {
        return 0;
    }

}
