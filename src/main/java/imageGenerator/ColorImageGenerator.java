package imageGenerator;

/**
 * C1, C2 or C4 generator: the top bits of the grey level.
 */
public final class ColorImageGenerator extends AlignedImageGenerator {

    /** Bits a pixel: 1, 2 or 4. */
    private final int bits;

    public ColorImageGenerator(final SelectingDisplayGenerator owner, final int bits) {
        super(owner);
        this.bits = bits;
    }

    @Override
    public int getFormatCode() {
        return this.bits == 4 ? 13 : 16 - this.bits;
    }

    @Override
    protected byte[] encode(final imageGeneratorContext ir) {
        return this.pack(this.bits);
    }

    @Override
    protected int convert(final int argb) {
        return grey(argb, this.bits);
    }

}
