package imageGenerator;

import com.fenreren.generator.image.ImageGenerator;
import com.fenreren.generator.imageGeneratorResource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zip archive of the generated files; the generated images are stored, not compressed.
 */
public final class imageGeneratorArchive {

    private final ArrayList<ZipEntry> entries = new ArrayList<ZipEntry>();

    private final ArrayList<byte[]> contents = new ArrayList<byte[]>();

    /**
     * Makes the folder of the archive file.
     */
    public imageGeneratorArchive(final File file) {
        file.getAbsoluteFile().getParentFile().mkdirs();
    }

    /**
     * Adds a file to the archive.
     */
    public void addEntry(final String path, final byte[] data, final boolean compressed) {
        final ZipEntry entry = new ZipEntry(path);
        if (!compressed) {
            final CRC32 crc = new CRC32();
            crc.update(data);
            entry.setMethod(ZipEntry.STORED);
            entry.setSize(data.length);
            entry.setCrc(crc.getValue());
        }
        this.entries.add(entry);
        this.contents.add(data);
    }

    /**
     * Adds the generated file of each resource under its path.
     */
    public void addEntries(final imageGeneratorResource[] resources) throws IOException {
        final String directory = ImageGenerator.instance.getOptions().outputDirectory;
        for (final imageGeneratorResource resource : resources) {
            if (resource != null) {
                this.addEntry(resource.getPath(), Files.readAllBytes(new File(directory, resource.getPath()).toPath()), false);
            }
        }
    }

    /**
     * Writes the archive into a file.
     */
    public void write(final File destination) throws IOException {
        try (final ZipOutputStream out = new ZipOutputStream(new FileOutputStream(destination))) {
            for (int i = 0; i < this.entries.size(); i++) {
                out.putNextEntry(this.entries.get(i));
                out.write(this.contents.get(i));
                out.closeEntry();
            }
        }
    }

}
