package imageGenerator;

/**
 * AC11 generator: the top bit of alpha, then the top bit of the grey level.
 */
public final class Ac11ImageGenerator extends AlignedImageGenerator {

    public Ac11ImageGenerator(final SelectingDisplayGenerator owner) {
        super(owner);
    }

    @Override
    public int getFormatCode() {
        return 18;
    }

    @Override
    protected byte[] encode(final imageGeneratorContext ir) {
        return this.pack(2);
    }

    @Override
    protected int convert(final int argb) {
        return channel(argb, 24, 1) << 1 | grey(argb, 1);
    }

}
