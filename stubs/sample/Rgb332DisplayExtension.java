/*
 * A sample of a platform's display extension: a custom display (bpp 0) of one RGB332 byte a
 * pixel. A platform hands in its own; this one is here to try and test the generator.
 */
package sample;

import com.fenreren.microej.microui.image.CustomDisplayExtension;

import java.awt.image.BufferedImage;

/**
 * RGB332 display: encodes the lines with no format or with the format RGB332, one byte a pixel,
 * line by line.
 */
public class Rgb332DisplayExtension implements CustomDisplayExtension {

    @Override
    public boolean canEncodeImage(final String descriptor, final String[] arguments) {
        return arguments.length < 2 || "RGB332".equalsIgnoreCase(arguments[1]);
    }

    @Override
    public byte[] encodeImage(final BufferedImage image, final String[] arguments) {
        final int width = image.getWidth();
        final byte[] data = new byte[width * image.getHeight()];
        for (int i = 0; i < data.length; i++) {
            final int argb = image.getRGB(i % width, i / width);
            data[i] = (byte) ((argb >> 16 & 0xe0) | (argb >> 11 & 0x1c) | (argb >> 6 & 0x03));
        }
        return data;
    }

}
