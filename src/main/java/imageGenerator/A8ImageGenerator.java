/*
 * Encodes each pixel as its 8-bit alpha alone, one byte a pixel, under format code 8.
 */
package imageGenerator;

/**
 * A8 generator: the 8-bit alpha.
 */
public final class A8ImageGenerator extends AlignedImageGenerator {

    public A8ImageGenerator(final SelectingDisplayGenerator owner) {
        super(owner);
    }

    @Override
    public int getFormatCode() {
        return 8;
    }

    @Override
    protected byte[] encode(final imageGeneratorContext ir) {
        return this.pack(8);
    }

    @Override
    protected int convert(final int argb) {
        // For 0x80FF0000, channel shifts right by 24 and keeps all 8 bits, giving 0x80.
        return channel(argb, 24, 8);
    }

}
