package imageGenerator;

/**
 * LARGB8888 generator: the alpha, with red, green and blue turned from sRGB into linear light.
 */
public final class Largb8888ImageGenerator extends AlignedImageGenerator {

    public Largb8888ImageGenerator(final SelectingDisplayGenerator owner) {
        super(owner);
    }

    @Override
    public int getFormatCode() {
        return 10;
    }

    @Override
    protected byte[] encode(final imageGeneratorContext ir) {
        return this.pack(32);
    }

    @Override
    protected int convert(final int argb) {
        return argb & 0xff000000 | linear(argb);
    }

}
