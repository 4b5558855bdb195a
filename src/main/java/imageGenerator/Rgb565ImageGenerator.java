/*
 * Converts each ARGB pixel to a 16-bit RGB565 value and packs the image at 16 bits a pixel under
 * format code 4.
 */
package imageGenerator;

/**
 * RGB565 generator: the top 5, 6 and 5 bits of red, green and blue.
 */
public final class Rgb565ImageGenerator extends AlignedImageGenerator {

    public Rgb565ImageGenerator(final SelectingDisplayGenerator owner) {
        super(owner);
    }

    @Override
    public int getFormatCode() {
        return 4;
    }

    @Override
    protected byte[] encode(final imageGeneratorContext ir) {
        return this.pack(16);
    }

    @Override
    protected int convert(final int argb) {
        // Red lands in bits 11-15, green in 5-10 and blue in 0-4, and alpha is dropped; opaque
        // green 0xff00ff00 gives 0x07e0, which the tests read back as bytes e0 07.
        return channel(argb, 16, 5) << 11 | channel(argb, 8, 6) << 5 | channel(argb, 0, 5);
    }

}
