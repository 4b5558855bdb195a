/*
 * Builds a CustomImageGenerator for a list entry and hands it out only if its image loads and the
 * custom display extension accepts the descriptor and arguments. Each failure sets a code on the
 * first error slot, reports it and returns null.
 */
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
    public final ImageEncoder generate(final imageGeneratorListEntry entry) {
        final String[] args = entry.getArguments();
        final imageGeneratorError[] errors = entry.getErrors();
        final imageGeneratorContext ir = entry.getReporter();

        // Analyze method target
        final String descriptor = DescriptorUtils.toDescriptor(args);
        // Only errors[0] is used, so the entry must carry at least one error slot.
        final CustomImageGenerator encoder = new CustomImageGenerator(this, args, errors[0]);
        // The image is loaded before the extension is asked, so a missing resource reports code 6
        // rather than 16.
        if (!encoder.load(descriptor, entry.getResources())) {
            errors[0].code = 6;
            ir.report(errors[0]);
            return null;
        }
        // Check that the display extension can encode the image
        if (!((CustomDisplayExtension) this.display).canEncodeImage(descriptor, args)) {
            final imageGeneratorError error = errors[0];
            error.code = 16;
            ir.report(error);
            return null;
        }
        return encoder;
    }

}
