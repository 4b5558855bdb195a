package imageGenerator;

/**
 * LRGB888 generator: red, green and blue turned from sRGB into linear light.
 */
public final class Lrgb888ImageGenerator extends AlignedImageGenerator {

    public Lrgb888ImageGenerator(final SelectingDisplayGenerator owner) {
        super(owner);
    }

    @Override
    public int getFormatCode() {
        return 9;
    }

    @Override
    protected byte[] encode(final imageGeneratorContext ir) {
        return this.pack(24);
    }

    @Override
    protected int convert(final int argb) {
        return linear(argb);
    }

}
