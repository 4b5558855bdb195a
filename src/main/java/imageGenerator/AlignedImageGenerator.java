/*
 * Extends pixel encoding so that the owning SelectingDisplayGenerator controls the layout around
 * the pixels: it picks the trailer size, data offset and file alignment, and it fills the trailer.
 * writeHeader must run before writeData, because it builds the trailer that writeAlignment
 * measures. Both methods ask getTrailerSize and need the same answer.
 */
package imageGenerator;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Abstract class providing a RawImageGenerator with address alignment capabilities.
 */
public abstract class AlignedImageGenerator extends PixelImageGenerator {

    public AlignedImageGenerator(final SelectingDisplayGenerator owner) {
        super(owner);
    }

    @Override
    public void writeHeader(final byte[] buffer) {
        super.writeHeader(buffer);
        // Write trailer
        final SelectingDisplayGenerator owner = (SelectingDisplayGenerator) super.parent;
        {
            final int trailerSize = owner.getTrailerSize(this);
            if (trailerSize > 0) {
                // The trailer holds padding that ends the header on a trailerSize boundary,
                // followed by trailerSize bytes that the owner fills from offset size. For
                // example, a 20-byte header with trailerSize 8, where align gives 24, yields a
                // 12-byte trailer whose data starts at offset 4.
                final int contigSize = ImageGeneratorUtils.align(buffer.length, trailerSize);
                final int size = contigSize - buffer.length;
                super.trailer = new byte[size + trailerSize];
                owner.writeExtra(this, super.trailer, size);
                // Trailer length in header
                ImageGeneratorUtils.writeChar(buffer, (char) super.trailer.length, 16);
            }
        }
    }

    @Override
    protected int getDataSize() {
        final SelectingDisplayGenerator owner = (SelectingDisplayGenerator) super.parent;
        final int offset = owner.getDataOffset(this);
        // A value of -1 from the owner means no fixed offset, so the inherited size is kept.
        return (offset == -1) ? super.getDataSize() : offset;
    }

    @Override
    protected void writeData(final FileOutputStream out) throws IOException {
        super.writeData(out);
        // Write alignment
        this.writeAlignment(out);
    }

    @Override
    public final int getExtraSize() {
        // RawImageGenerator.save pads the whole file to a multiple of this value when it is
        // positive.
        return ((SelectingDisplayGenerator) parent).getAlignment();
    }

    /**
     * Align the end of the raw stream if needed.
     *
     * @param out
     *            the output stream.
     */
    protected final void writeAlignment(final FileOutputStream out) throws IOException {
        // Check alignment
        final SelectingDisplayGenerator owner = (SelectingDisplayGenerator) super.parent;
        {
            final int trailerSize = owner.getTrailerSize(this);
            if (trailerSize > 0) {
                final int all = this.header.length + super.trailer.length + super.pixelData.length;
                final int dest = ImageGeneratorUtils.align(all, trailerSize);
                if (all != dest) {
                    final byte[] alignment = new byte[dest - all];
                    out.write(alignment);
                }
            }
        }
    }

}
