package imageGenerator;

final class BitPlaneImageGenerator extends DisplayFormatImageGenerator {

    BitPlaneImageGenerator(final BitPlaneDisplayGenerator displayGenerator, final GenericDisplayGenerator owner) {
        super(owner);
    }

    /**
     * Compose the pixel data.
     */
    @Override
    public final byte[] encode(final imageGeneratorContext ir) {
        // Three planes hold bits 2, 1 and 0 of each display color index, and each row is rounded
        // up to whole bytes. For example, w=10 and h=4 give 16*4/8 = 8 bytes per plane, 24 in all.
        final int w = this.width;
        final int h = this.height;

        // Alloc buffer: three bit planes, each row padded to a whole byte
        final byte[] data =
                new byte[3 * ((w + 7 & ~7) * h >>> 3)];

        // Fill data buffer
        int y = h;
        while (--y >= 0) {
            int x = w;
            while (--x >= 0) {
                final int rgb = getPixel(x, y);
                final int stride = ImageGeneratorUtils.selectLayout((w + 7 & ~7) >>> 3, h);
                final int index = ImageGeneratorUtils.selectLayout((x >>> 3) + y * stride, y + (x >>> 3) * stride);
                final int planeSize = stride * ImageGeneratorUtils.selectLayout(h, (w + 7 & ~7) >> 3);

                // The pixel with x%8==0 uses the least significant bit.
                final int bitOffset = x & 7; // like mod 8 (0-7)
                // Get the pixel color index
                final int pci =
                        ((BitPlaneDisplayGenerator) this.parent).toDisplayColor(rgb);
                // Update bit planes
                // First bit plane set
                data[index] = this.setBit(data[index], bitOffset, pci >> 2);
                // Second bit plane set
                data[index + planeSize] =
                        this.setBit(data[index + planeSize], bitOffset,
                                pci >> 1 & 1);
                // Third bit plane set
                data[index + (planeSize << 1)] =
                        this.setBit(data[index + (planeSize << 1)], bitOffset,
                                pci & 1);

            }
        }

        // Create contiguous array buffer
        final int size = data.length;
        // Pads the output to a multiple of 4 with zero bytes.
        final byte[] contigData = new byte[ImageGeneratorUtils.align(size, 4)];
        System.arraycopy(data, 0, contigData, 0, size);
        return contigData;

    }

    /**
     * Set or clear one bit of a byte.
     *
     * @param dst
     *            the byte to update.
     * @param off
     *            the bit offset.
     * @param newBit
     *            1 to set the bit; otherwise the bit is cleared.
     * @return the updated byte.
     */
    private byte setBit(final byte dst, final int off, final int newBit) {
        // Only a newBit of exactly 1 sets the bit; any other value clears it.
        final int mask = (1 << off);

        byte r = dst;
        if (newBit == 1) {
            r |= mask;
        } else {
            r &= ~mask;
        }
        return r;
    }

}
