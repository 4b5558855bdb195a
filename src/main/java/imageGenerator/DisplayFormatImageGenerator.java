package imageGenerator;

import com.fenreren.generator.image.ImageGenerator;

/**
 * Generator of the display's own format: the display color of each pixel in <code>bpp</code> bits.
 */
public class DisplayFormatImageGenerator extends AlignedImageGenerator {

    public DisplayFormatImageGenerator(final GenericDisplayGenerator owner) {
        super(owner);
    }

    @Override
    public int getFormatCode() {
        // The display format is no named format.
        return 0;
    }

    @Override
    protected byte[] encode(final imageGeneratorContext ir) {
        return this.pack(ImageGenerator.instance.getBpp());
    }

    @Override
    protected int convert(final int argb) {
        return ((GenericDisplayGenerator) this.parent).toDisplayColor(argb);
    }

}
