/*
 * Copies an image file to the output folder byte for byte. load must find the resource first,
 * prepare then reads its bytes, and save writes them out.
 */
package imageGenerator;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Encoder that copies the image file unchanged.
 */
public final class UnformattedImageGenerator extends BaseImageGenerator {

    private imageGeneratorClasspathEntry resource;

    private byte[] data;

    @Override
    public boolean load(final String name, final imageGeneratorClasspathEntry[] resources) {
        this.resource = this.findResource(name, resources);
        return this.resource != null;
    }

    @Override
    public boolean prepare(final imageGeneratorContext ir) {
        // Needs a successful load, because resource stays null when no classpath entry holds the
        // name.
        this.data = this.resource.read(this.getName());
        return this.data != null;
    }

    @Override
    public void save(final imageGeneratorOptions options, final imageGeneratorContext ir) {
        // Keeps the part of the name past the base name, so img/p.png is written with its .png
        // ending.
        final String filename = this.getOutputFileName(options) + this.getName().substring(this.getBaseName().length());
        try {
            Files.write(Paths.get(filename), this.data);
        } catch (final IOException e) {
            // A failed write is reported as error 5 and does not stop the run.
            ir.report(new imageGeneratorError().writeError(filename));
        }
    }

    @Override
    public String getOutputName() {
        return this.getName();
    }

}
