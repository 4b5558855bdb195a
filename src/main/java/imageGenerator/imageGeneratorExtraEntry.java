package imageGenerator;

import java.util.List;

/**
 * A file of the archive that is not a generated image: a descriptor of the generated files.
 */
public final class imageGeneratorExtraEntry {

    /** Path in the archive. */
    public final String path;

    /** Content. */
    public final byte[] data;

    /** <code>true</code> when the content is compressed in the archive. */
    public final boolean compressed;

    /**
     * @param name
     *            the path in the archive.
     * @param paths
     *            the paths of the generated files.
     * @param encoder
     *            the encoder of the descriptor.
     */
    public imageGeneratorExtraEntry(final String name, final List<String> paths, final ImageEncoder encoder) {
        this.path = name;
        this.data = encoder.encode(paths);
        this.compressed = true;
    }

}
