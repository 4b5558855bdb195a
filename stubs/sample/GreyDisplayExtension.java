/*
 * A sample of a platform's display extension: a grey display of bpp bits a pixel. A platform
 * hands in its own; this one is here to try and test the generator.
 */
package sample;

import com.fenreren.generator.image.ImageGenerator;
import com.fenreren.microej.microui.image.GenericDisplayExtension;

import imageGenerator.ImageOptions;

/**
 * Grey display: the display color is the grey level, in its top bpp bits up to 8 bpp and shifted
 * left above; inverted when the property <code>invert</code> is <code>true</code>.
 */
public class GreyDisplayExtension implements GenericDisplayExtension {

    @Override
    public int convertARGBColorToDisplayColor(final int argb) {
        final ImageGenerator generator = ImageGenerator.instance;
        final int bpp = generator.getBpp();
        final int grey = (299 * (argb >> 16 & 0xff) + 587 * (argb >> 8 & 0xff) + 114 * (argb & 0xff)) / 1000;
        final int max = (int) ((1L << bpp) - 1);
        final int color = bpp <= 8 ? grey >> (8 - bpp) : grey << (bpp - 8);
        final boolean invert = Boolean.parseBoolean(((ImageOptions) generator.getOptions()).properties.getProperty("invert"));
        return invert ? max - color : color;
    }

}
