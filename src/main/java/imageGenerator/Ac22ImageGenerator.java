package imageGenerator;

/**
 * AC22 generator: the top 2 bits of alpha, then the top 2 bits of the grey level.
 */
public final class Ac22ImageGenerator extends AlignedImageGenerator {

    public Ac22ImageGenerator(final SelectingDisplayGenerator owner) {
        super(owner);
    }

    @Override
    public int getFormatCode() {
        return 17;
    }

    @Override
    protected byte[] encode(final imageGeneratorContext ir) {
        return this.pack(4);
    }

    @Override
    protected int convert(final int argb) {
        return channel(argb, 24, 2) << 2 | grey(argb, 2);
    }

}
