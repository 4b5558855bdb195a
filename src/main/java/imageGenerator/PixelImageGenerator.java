package imageGenerator;

import com.fenreren.generator.image.ImageGenerator;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Raw image generator that encodes the pixels of the image for a selecting display generator.
 */
public abstract class PixelImageGenerator extends RawImageGenerator {

    /** Bytes written after the pixel data; <code>null</code> for none. */
    protected byte[] trailer;

    public PixelImageGenerator(final SelectingDisplayGenerator owner) {
        super(owner);
    }

    /**
     * Return the 32-bit ARGB color of a pixel.
     */
    public final int getPixel(final int x, final int y) {
        return this.image.getRGB(x, y);
    }

    /**
     * Return the size of the data, written into the header.
     */
    protected int getDataSize() {
        return this.pixelData.length;
    }

    @Override
    protected int getHeaderSize() {
        return 22;
    }

    /**
     * Adds the 32-bit data size at 18 to the header; bytes 16 and 17 stay for the trailer length.
     */
    @Override
    protected void writeHeader(final byte[] buffer) {
        super.writeHeader(buffer);
        final int size = this.getDataSize();
        final boolean big = ImageGenerator.instance.isBigEndian();
        ImageGeneratorUtils.writeChar(buffer, (char) (big ? size >>> 16 : size), 18);
        ImageGeneratorUtils.writeChar(buffer, (char) (big ? size : size >>> 16), 20);
    }

    @Override
    protected void writeData(final FileOutputStream out) throws IOException {
        super.writeData(out);
        if (this.trailer != null) {
            out.write(this.trailer);
        }
    }

    @Override
    protected boolean hasFlag() {
        return false;
    }

    /**
     * Convert a 32-bit ARGB color into the value that {@link #pack(int)} stores.
     */
    protected int convert(final int argb) {
        return argb;
    }

    /**
     * Pack the converted pixels in <code>bpp</code> bits each. Below 8 bits a byte holds several
     * pixels of a line or of a column (byte layout), the first one in the low bits; above, a pixel
     * takes whole bytes in the endianness option. The bytes follow the memory layout. The result
     * is padded to a multiple of 4 bytes.
     */
    protected final byte[] pack(final int bpp) {
        final ImageGenerator generator = ImageGenerator.instance;
        final boolean byteLine = generator.isByteLayoutLine();
        final int perByte = bpp < 8 ? 8 / bpp : 1;
        final int bytes = bpp < 8 ? 1 : bpp >> 3;
        final int columns = byteLine ? (this.width + perByte - 1) / perByte : this.width;
        final int lines = byteLine ? this.height : (this.height + perByte - 1) / perByte;
        final byte[] data = new byte[ImageGeneratorUtils.align(columns * lines * bytes, 4)];
        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < this.width; x++) {
                final int value = this.convert(this.getPixel(x, y));
                final int column = byteLine ? x / perByte : x;
                final int line = byteLine ? y : y / perByte;
                final int index = ImageGeneratorUtils.selectLayout(column + line * columns, line + column * lines) * bytes;
                if (bpp < 8) {
                    data[index] |= (value & ((1 << bpp) - 1)) << ((byteLine ? x : y) % perByte * bpp);
                } else {
                    for (int i = 0; i < bytes; i++) {
                        data[index + (generator.isBigEndian() ? bytes - 1 - i : i)] = (byte) (value >>> (i << 3));
                    }
                }
            }
        }
        return data;
    }

    /**
     * Return the top bits of the 8-bit channel at a shift of a 32-bit ARGB color.
     */
    protected static int channel(final int argb, final int shift, final int bits) {
        return (argb >>> shift & 0xff) >>> (8 - bits);
    }

    /**
     * Return the top bits of the grey level (299 R + 587 G + 114 B) / 1000 of a 32-bit ARGB color.
     */
    protected static int grey(final int argb, final int bits) {
        return (299 * channel(argb, 16, 8) + 587 * channel(argb, 8, 8) + 114 * channel(argb, 0, 8)) / 1000 >>> (8 - bits);
    }

    /**
     * Return a 32-bit ARGB color with its color channels turned from sRGB into linear light and
     * its alpha cleared.
     */
    protected static int linear(final int argb) {
        int result = 0;
        for (int shift = 0; shift < 24; shift += 8) {
            final double c = channel(argb, shift, 8) / 255.0;
            final double l = c <= 0.04045 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
            result |= (int) Math.round(l * 255) << shift;
        }
        return result;
    }

}
