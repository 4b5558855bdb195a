package imageGenerator;

import com.fenreren.microej.microui.image.GenericDisplayExtension;

/**
 * Generator for a display of 3 bits a pixel, stored as three bit planes.
 */
public final class BitPlaneDisplayGenerator extends GenericDisplayGenerator {

    public BitPlaneDisplayGenerator(final GenericDisplayExtension display) {
        super(display);
    }

    @Override
    protected RawImageGenerator createDefaultEncoder() {
        return new BitPlaneImageGenerator(this, this);
    }

}
