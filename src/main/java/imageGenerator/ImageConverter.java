package imageGenerator;

import com.fenreren.generator.ImageEncoder;
import com.fenreren.generator.image.ImageGenerator;
import com.fenreren.generator.imageGeneratorResource;

/**
 * Converts the images of the list entries into the output directory.
 */
public final class ImageConverter {

    private final imageGeneratorContext context;

    public ImageConverter(final imageGeneratorContext context) {
        this.context = context;
    }

    /**
     * Encodes and saves each entry by the encoder that the display generator gives.
     *
     * @return the encoder of each entry; <code>null</code> where it failed.
     */
    public imageGeneratorResource[] convert(final imageGeneratorListEntry[] entries, final DisplayGenerator generator) {
        final imageGeneratorOptions options = ImageGenerator.instance.getOptions();
        final imageGeneratorResource[] result = new imageGeneratorResource[entries.length];
        for (int i = 0; i < entries.length; i++) {
            final ImageEncoder encoder = generator.generate(entries[i]);
            if (encoder != null && encoder.prepare(this.context)) {
                encoder.save(options, this.context);
                result[i] = encoder;
            }
        }
        return result;
    }

}
