package imageGenerator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

/**
 * A directory or a jar/zip file of the classpath; its resource paths are <code>/</code>-separated.
 */
public final class imageGeneratorClasspathEntry {

    private final File file;

    /** The directory, or the root of the jar's files. */
    private final Path root;

    public imageGeneratorClasspathEntry(final File file) {
        this.file = file;
        try {
            this.root = file.isDirectory() ? file.toPath()
                    : FileSystems.newFileSystem(file.toPath(), (ClassLoader) null).getPath("/");
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Gives the paths of the files that the accepter accepts.
     */
    public List<String> list(final imageGeneratorAccepter accepter) {
        final List<String> paths = new ArrayList<String>();
        try (final Stream<Path> files = Files.walk(this.root)) {
            for (final Iterator<Path> iterator = files.iterator(); iterator.hasNext();) {
                final Path next = iterator.next();
                final String path = this.root.relativize(next).toString().replace(File.separatorChar, '/');
                if (Files.isRegularFile(next) && accepter.accept(path)) {
                    paths.add(path);
                }
            }
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
        return paths;
    }

    /**
     * Gives the content of a file; <code>null</code> when there is none under this path.
     */
    public byte[] read(final String path) {
        final Path resource = this.root.resolve(path);
        try {
            return Files.isRegularFile(resource) ? Files.readAllBytes(resource) : null;
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Gives the name of a file for messages.
     */
    public String getLocation(final String path) {
        return this.file.getPath() + '/' + path;
    }

    /**
     * Opens a file; <code>null</code> when there is none under this name.
     */
    public InputStream openStream(final String name) {
        final Path resource = this.root.resolve(name);
        try {
            return Files.isRegularFile(resource) ? Files.newInputStream(resource) : null;
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public String toString() {
        return this.file.getPath();
    }

}
