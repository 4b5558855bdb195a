package imageGenerator;

import com.fenreren.generator.ImageEncoder;
import com.fenreren.generator.image.ImageGenerator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Base of the image encoders.
 */
public abstract class BaseImageGenerator implements ImageEncoder {

    /** Resource path of the image. */
    private String name;

    /**
     * Find the classpath entry that holds the named resource; that resource becomes the image of
     * this encoder.
     *
     * @return the entry; <code>null</code> when none holds it.
     */
    protected final imageGeneratorClasspathEntry findResource(final String name,
            final imageGeneratorClasspathEntry[] resources) {
        this.name = name;
        for (final imageGeneratorClasspathEntry resource : resources) {
            try (final InputStream stream = resource.openStream(name)) {
                if (stream != null) {
                    return resource;
                }
            } catch (final IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return null;
    }

    /**
     * Return the resource path of the image without its extension.
     */
    protected final String getBaseName() {
        final int dot = this.name.lastIndexOf('.');
        return dot > this.name.lastIndexOf('/') ? this.name.substring(0, dot) : this.name;
    }

    /**
     * Return the base name in the output directory, after making its folders.
     */
    protected final String getOutputFileName(final imageGeneratorOptions options) {
        final File file = new File(options.outputDirectory, this.getBaseName());
        file.getAbsoluteFile().getParentFile().mkdirs();
        return file.getPath();
    }

    @Override
    public final String getPath() {
        return this.getOutputName();
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final boolean isApplicableTo(final String name, final imageGeneratorClasspathEntry[] entries) {
        return this.findResource(name, entries) != null;
    }

    @Override
    public final boolean accepts(final imageGeneratorContext context) {
        return new File(ImageGenerator.instance.getOptions().outputDirectory, this.getPath()).isFile();
    }

    @Override
    public final void collect(final imageGeneratorOptions options, final imageGeneratorContext context) {
        options.path.add(this.getPath());
    }

}
