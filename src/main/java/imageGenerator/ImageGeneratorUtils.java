package imageGenerator;

import com.fenreren.generator.image.ImageGenerator;

/**
 * Helpers of the image encoders; values follow the options of the running generator.
 */
public final class ImageGeneratorUtils {

    private ImageGeneratorUtils() {
    }

    /**
     * Rounds a value up to a multiple of the alignment.
     */
    public static int align(final int value, final int alignment) {
        return (value + alignment - 1) / alignment * alignment;
    }

    /**
     * Writes a 16-bit value at an offset, in the endianness option.
     */
    public static void writeChar(final byte[] buffer, final char value, final int offset) {
        final boolean big = ImageGenerator.instance.isBigEndian();
        buffer[offset] = (byte) (big ? value >> 8 : value);
        buffer[offset + 1] = (byte) (big ? value : value >> 8);
    }

    /**
     * Reads a 16-bit value at an offset, in the endianness option.
     */
    public static char readChar(final byte[] buffer, final int offset) {
        final int first = buffer[offset] & 0xff;
        final int second = buffer[offset + 1] & 0xff;
        return (char) (ImageGenerator.instance.isBigEndian() ? first << 8 | second : second << 8 | first);
    }

    /**
     * Gives the first value in line memory layout, the second in column memory layout.
     */
    public static int selectLayout(final int line, final int column) {
        return ImageGenerator.instance.isMemoryLayoutLine() ? line : column;
    }

    /**
     * Sets or clears one bit of a byte.
     */
    public static byte setFlag(final byte value, final int bit, final boolean on) {
        return (byte) (on ? value | 1 << bit : value & ~(1 << bit));
    }

    /**
     * Tells whether a 32-bit ARGB color is not fully transparent.
     */
    public static boolean isVisible(final int argb) {
        return (argb >>> 24) != 0;
    }

}
