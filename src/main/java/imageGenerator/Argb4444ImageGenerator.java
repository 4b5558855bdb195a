/*
 * Encodes each pixel in 16 bits, 4 bits each of alpha, red, green and blue, under format code 6.
 */
package imageGenerator;

/**
 * ARGB4444 generator: the top 4 bits of alpha, red, green and blue.
 */
public final class Argb4444ImageGenerator extends AlignedImageGenerator {

    public Argb4444ImageGenerator(final SelectingDisplayGenerator owner) {
        super(owner);
    }

    @Override
    public int getFormatCode() {
        return 6;
    }

    @Override
    protected byte[] encode(final imageGeneratorContext ir) {
        // Two bytes a pixel, in the endianness option.
        return this.pack(16);
    }

    @Override
    protected int convert(final int argb) {
        // Each channel keeps its top nibble: 0xFF804020 becomes 0xF842, with alpha in bits 15 to
        // 12.
        return channel(argb, 24, 4) << 12 | channel(argb, 16, 4) << 8 | channel(argb, 8, 4) << 4 | channel(argb, 0, 4);
    }

}
