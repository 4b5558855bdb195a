package imageGenerator;

/**
 * ARGB1555 generator: the top bit of alpha and the top 5 bits of red, green and blue.
 */
public final class Argb1555ImageGenerator extends AlignedImageGenerator {

    public Argb1555ImageGenerator(final SelectingDisplayGenerator owner) {
        super(owner);
    }

    @Override
    public int getFormatCode() {
        return 5;
    }

    @Override
    protected byte[] encode(final imageGeneratorContext ir) {
        return this.pack(16);
    }

    @Override
    protected int convert(final int argb) {
        return channel(argb, 24, 1) << 15 | channel(argb, 16, 5) << 10 | channel(argb, 8, 5) << 5 | channel(argb, 0, 5);
    }

}
