package imageGenerator;

import com.fenreren.generator.ImageEncoder;
import com.fenreren.microej.microui.image.CustomDisplayExtension;

/**
 * Generator for custom display.
 */
public final class CustomDisplayGenerator extends DisplayGenerator {

    /**
     * Create a new CustomDisplayGenerator.
     *
     * @param display
     *            the display generator extension
     */
    public CustomDisplayGenerator(final CustomDisplayExtension display) {
        super(display);
    }

    @Override
    public final ImageEncoder generate(final imageGeneratorListEntry gw) {
        final String[] args = gw.getArguments();
        final imageGeneratorError[] errors = gw.getErrors();
        final imageGeneratorContext ir = gw.getReporter();

        // Analyze method target
        final String if_methodDescr = DescriptorUtils.toDescriptor(args);
        final CustomImageGenerator myCustomeEncoder = new CustomImageGenerator(this, args, errors[0]);
        if (!myCustomeEncoder.load(if_methodDescr, gw.getResources())) {
            errors[0].code = 6;
            ir.report(errors[0]);
            return null;
        }
        // Check that the display extension can encode the image
        if (!((CustomDisplayExtension) this.display).canEncodeImage(if_methodDescr, args)) {
            final imageGeneratorError error = (imageGeneratorError) errors[0];
            error.code = 16;
            ir.report(error);
            return null;
        }
        return myCustomeEncoder;
    }

}
