package imageGenerator;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * Abstract class representing a generator of raw images.
 */
public abstract class RawImageGenerator extends BaseImageGenerator {

    /** Width of the image. */
    protected int width;

    /** Height of the image. */
    protected int height;

    /** Header of the encoded image. */
    protected byte[] header;

    /** Pixel data of the encoded image. */
    protected byte[] pixelData;

    /** Original image read from the source file. */
    protected BufferedImage image;

    /** Generator which started all. */
    public final DisplayGenerator parent;

    /**
     * Create a new RawImageGenerator.
     *
     * @param parent
     *            the display generator which started all.
     */
    public RawImageGenerator(final DisplayGenerator parent) {
        // Kept as given; subclasses cast it to their concrete display generator type.
        this.parent = parent;
    }

    @Override
    public boolean load(final String name, final imageGeneratorClasspathEntry[] resources) {
        // Find the resource
        final imageGeneratorClasspathEntry res = findResource(name, resources);
        if (res == null)
            return false;

        final InputStream stream = res.openStream(name);
        try {
            // Get image dimensions
            this.image = ImageIO.read(stream);
            if (this.image == null)
                return false;
            this.width = this.image.getWidth();
            this.height = this.image.getHeight();
        } catch (final IOException e) {
            return false;
        } finally {
            try {
                stream.close();
            } catch (final Exception e) {
            }
        }
        return true;
    }

    @Override
    public final boolean prepare(final imageGeneratorContext ir) {
        // Encode image
        this.pixelData = this.encode(ir);
        if (this.pixelData == null)
            return false;

        // Create and write the header of the image
        final int headerSize = this.getHeaderSize();
        this.header = new byte[ImageGeneratorUtils.align(headerSize, 4)];
        this.writeHeader(this.header);
        return true;
    }

    /**
     * Encode the image. Called by prepare().
     * <p>
     * The given image has already been loaded.
     *
     * @param ir
     *            the reporter communication instance if needed.
     *
     * @return the encoded pixel data.
     */
    protected abstract byte[] encode(final imageGeneratorContext ir);

    @Override
    public final void save(final imageGeneratorOptions options, final imageGeneratorContext ir) {
        final String filename = this.getOutputFileName(options);
        FileOutputStream stream = null;
        // Write to file
        try {
            final File destFile = new File(filename + "_raw");
            stream = new FileOutputStream(destFile);
            this.writeData(stream);
            final int extraSize = this.getExtraSize();
            if (extraSize > 0) {
                stream.flush();
                // Padding is computed from the file's length on disk. For example, 1000 bytes with
                // an extra size of 64 gets 24 zero bytes.
                final int destFileSize = (int) destFile.length();
                final int size = ImageGeneratorUtils.align(destFileSize, extraSize) - destFileSize;
                stream.write(new byte[size]);
            }
            stream.flush();
        } catch (final IOException e) {
            final imageGeneratorError error = new imageGeneratorError();
            ir.report(error.writeError(filename + "_raw"));
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (final IOException e) {
                }
            }
        }
    }

    @Override
    public final String getOutputName() {
        // Same suffix that save appends to the file name.
        return getBaseName() + "_raw";
    }

    /**
     * Return the width of the image.
     * <p>
     * This method should be called after the load of an image.
     *
     * @return the width of the image.
     */
    public final int getWidth() {
        return this.width;
    }

    /**
     * Return the height of the image.
     * <p>
     * This method should be called after the load of an image.
     *
     * @return the height of the image.
     */
    public final int getHeight() {
        return this.height;
    }

    /**
     * Return the format code of the image.
     *
     * @return the format code of the image.
     */
    public abstract int getFormatCode();

    /**
     * Indicate the possibility of a color flag.
     *
     * @return <code>true</code> if the generator can use the color flag; otherwise <code>false</code>.
     */
    protected abstract boolean hasFlag();

    /**
     * Return the size of the header of the image.
     *
     * @return the header size of the image.
     */
    protected int getHeaderSize() {
        return 14;
    }

    /**
     * Layout: bytes 0-7 hold a fixed magic ending in zero. Width and height are 16-bit values at 8
     * and 10, truncated by the char cast above 65535. The format code is at 12, and bit 2 of byte
     * 13 comes from hasFlag. Padding bytes stay zero.
     */
    protected void writeHeader(final byte[] buffer) {
        // Magic number
        buffer[0] = 77;
        buffer[1] = 69;
        buffer[2] = 74;
        buffer[3] = 95;
        buffer[4] = 73;
        buffer[5] = 77;
        buffer[6] = 71;
        buffer[7] = 0;
        ImageGeneratorUtils.writeChar(buffer, (char) this.width, 8);
        ImageGeneratorUtils.writeChar(buffer, (char) this.height, 10);
        buffer[12] = (byte) this.getFormatCode();
        buffer[13] = ImageGeneratorUtils.setFlag(buffer[13], 2, this.hasFlag());
    }

    /**
     * Write header and raw encoded data to output file.
     * Subclasses can override this to customize the output file format.
     * @param out output stream
     * @throws IOException an I/O error occurs.
     */
    protected void writeData(final FileOutputStream out) throws IOException {
        // The header is already padded to 4 bytes, so the pixel data starts aligned.
        out.write(this.header);
        out.write(this.pixelData);
    }

    /**
     * Return the size of the extra data of the image.
     *
     * @return the extra data size of the image.
     */
    public int getExtraSize() {
        // Zero disables the end-of-file padding in save.
        return 0;
    }
}
