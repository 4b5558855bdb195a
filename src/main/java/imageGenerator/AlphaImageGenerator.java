package imageGenerator;

/**
 * A1, A2 or A4 generator: the top bits of alpha.
 */
public final class AlphaImageGenerator extends AlignedImageGenerator {

    /** Bits a pixel: 1, 2 or 4. */
    private final int bits;

    public AlphaImageGenerator(final SelectingDisplayGenerator owner, final int bits) {
        super(owner);
        this.bits = bits;
    }

    @Override
    public int getFormatCode() {
        return this.bits == 4 ? 7 : 13 - this.bits;
    }

    @Override
    protected byte[] encode(final imageGeneratorContext ir) {
        return this.pack(this.bits);
    }

    @Override
    protected int convert(final int argb) {
        return channel(argb, 24, this.bits);
    }

}
