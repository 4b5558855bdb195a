package imageGenerator;

import com.fenreren.microej.microui.image.CustomDisplayExtension;

/**
 * Generator whose pixel data is encoded by a custom display extension.
 */
public final class CustomImageGenerator extends RawImageGenerator {

    private final String[] args;

    private final imageGeneratorError error;

    /**
     * @param parent
     *            the display generator which started all.
     * @param args
     *            the arguments of the list line.
     * @param error
     *            the error reported, as code 16, when the extension encodes nothing.
     */
    public CustomImageGenerator(final CustomDisplayGenerator parent, final String[] args, final imageGeneratorError error) {
        super(parent);
        this.args = args;
        this.error = error;
    }

    @Override
    protected byte[] encode(final imageGeneratorContext ir) {
        final byte[] data = ((CustomDisplayExtension) this.parent.display).encodeImage(this.image, this.args);
        if (data == null) {
            this.error.code = 16;
            ir.report(this.error);
        }
        return data;
    }

    @Override
    public int getFormatCode() {
        // The display format is no named format.
        return 0;
    }

    @Override
    protected boolean hasFlag() {
        return false;
    }

}
