package imageGenerator;

import java.util.Properties;

/**
 * Options of the image generator.
 */
public class ImageOptions extends imageGeneratorOptions {

    /** "big" or "little". */
    public String endianness;

    /** Bits a pixel of the display: 0 (custom display), 1, 2, 3, 4, 8, 16, 24 or 32. */
    public String bpp;

    /** Format of a screen's pixels, such as RGB565. */
    public String pixel;

    /** "line" or "column": order of the bytes in memory. */
    public String memoryLayout;

    /** "line" or "column": direction of the pixels held in one byte. */
    public String byteLayout;

    /** Class name of the display extension. */
    public String extension;

    /** Properties for the display extension. */
    public Properties properties = new Properties();

}
