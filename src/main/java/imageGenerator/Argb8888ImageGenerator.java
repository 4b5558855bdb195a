/*
 * Encodes images under format code 2, packing each pixel's value into 32 bits.
 */
package imageGenerator;

/**
 * ARGB8888 generator: the 32-bit ARGB color.
 */
public final class Argb8888ImageGenerator extends AlignedImageGenerator {

    public Argb8888ImageGenerator(final SelectingDisplayGenerator owner) {
        super(owner);
    }

    @Override
    public int getFormatCode() {
        return 2;
    }

    @Override
    protected byte[] encode(final imageGeneratorContext ir) {
        // Four bytes a pixel, so a 3 by 2 image takes 24 bytes, already a multiple of 4.
        return this.pack(32);
    }

}
