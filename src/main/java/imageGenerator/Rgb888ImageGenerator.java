/*
 * Converts each ARGB pixel to 24-bit RGB and packs the image at 24 bits a pixel under format code
 * 3.
 */
package imageGenerator;

/**
 * RGB888 generator: the 8-bit red, green and blue channels.
 */
public final class Rgb888ImageGenerator extends AlignedImageGenerator {

    public Rgb888ImageGenerator(final SelectingDisplayGenerator owner) {
        super(owner);
    }

    @Override
    public int getFormatCode() {
        return 3;
    }

    @Override
    protected byte[] encode(final imageGeneratorContext ir) {
        return this.pack(24);
    }

    @Override
    protected int convert(final int argb) {
        // The mask drops only the alpha byte, so half-transparent 0x80ff8040 becomes 0xff8040.
        return argb & 0xffffff;
    }

}
