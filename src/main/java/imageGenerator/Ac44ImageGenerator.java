package imageGenerator;

/**
 * AC44 generator: the top 4 bits of alpha, then the top 4 bits of the grey level.
 */
public final class Ac44ImageGenerator extends AlignedImageGenerator {

    public Ac44ImageGenerator(final SelectingDisplayGenerator owner) {
        super(owner);
    }

    @Override
    public int getFormatCode() {
        return 16;
    }

    @Override
    protected byte[] encode(final imageGeneratorContext ir) {
        return this.pack(8);
    }

    @Override
    protected int convert(final int argb) {
        return channel(argb, 24, 4) << 4 | grey(argb, 4);
    }

}
