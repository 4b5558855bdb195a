package imageGenerator;

import com.fenreren.generator.ImageEncoder;
import com.fenreren.microej.microui.image.DisplayExtension;

/**
 * Abstract class representing a display generator which selects the image encoder from the format argument.
 */
public abstract class SelectingDisplayGenerator extends DisplayGenerator {

    /**
     * Create a new SelectingDisplayGenerator.
     *
     * @param display
     *            the display generator extension
     */
    public SelectingDisplayGenerator(final DisplayExtension display) {
        super(display);
    }

    @Override
    public final ImageEncoder generate(final imageGeneratorListEntry entry) {
        String[] args = entry.getArguments();
        imageGeneratorError[] errors = entry.getErrors();
        final imageGeneratorClasspathEntry[] resources = entry.getResources();
        final imageGeneratorContext ir = entry.getReporter();

        // Adapt args and errors array
        if (args.length < 2) {
            final String[] copyArgs = new String[2];
            System.arraycopy(args, 0, copyArgs, 0, args.length);
            args = copyArgs;
        } else if (args.length > 2) {
            // Report extra parameters
            int i = args.length;
            while (--i >= 2) {
                final imageGeneratorError error = errors[i];
                error.code = 17;
                ir.report(error);
            }
        }
        if (errors.length < 2) {
            final imageGeneratorError[] customErrors = new imageGeneratorError[2];
            System.arraycopy(errors, 0, customErrors, 0, errors.length);
            errors = customErrors;
        }

        // Analyze chained generator
        ImageEncoder generator;
        final String format = args[1];
        // A missing format, including one added by padding, selects the unformatted encoder, and
        // its errors go through errors[0].
        if (args[1] == null) {
            // No format given
            generator = new UnformattedImageGenerator();
            errors[1] = errors[0];
        }
        else {
            // Instantiate the good sub-generator
            try {
                if (format.equalsIgnoreCase("DISPLAY")) {
                    generator = this.createDefaultEncoder();
                } else {
                    // Every code of toFormatCode has a case in createEncoder, so the result is not null.
                    generator = this.createEncoder(toFormatCode(format));
                }
            } catch (final IllegalArgumentException e) {
                final imageGeneratorError error = errors[1];
                error.code = 15;
                ir.report(error);
                return null;
            }
        }

        // Check applicability to the input
        final String descriptor = DescriptorUtils.toDescriptor(args);
        if (!generator.load(descriptor, resources)) {
            errors[0].code = 6;
            ir.report(errors[0]);
            return null;
        }
        return generator;
    }


    /**
     * Give the format code of a format name.
     *
     * @param format
     *            the format name, such as RGB565.
     * @return the format code that createEncoder switches on.
     * @throws IllegalArgumentException
     *             when the name is no format.
     */
    protected static int toFormatCode(final String format) {
        final int code;
        // Each name maps to the code createEncoder switches on. A1/A2, C1/C2/C4 and
        // AC11/AC22/AC44 count down as the bit depth goes up. Any other name throws, which
        // generate reports as code 15.
        if (format.equalsIgnoreCase("RLE1")) {
            code = 1;
        } else if (format.equalsIgnoreCase("ARGB8888")) {
            code = 2;
        } else if (format.equalsIgnoreCase("RGB888")) {
            code = 3;
        } else if (format.equalsIgnoreCase("RGB565")) {
            code = 4;
        } else if (format.equalsIgnoreCase("ARGB1555")) {
            code = 5;
        } else if (format.equalsIgnoreCase("ARGB4444")) {
            code = 6;
        } else if (format.equalsIgnoreCase("A4")) {
            code = 7;
        } else if (format.equalsIgnoreCase("A8")) {
            code = 8;
        } else if (format.equalsIgnoreCase("LRGB888")) {
            code = 9;
        } else if (format.equalsIgnoreCase("LARGB8888")) {
            code = 10;
        } else if (format.equalsIgnoreCase("A1")) {
            code = 12;
        } else if (format.equalsIgnoreCase("A2")) {
            code = 11;
        } else if (format.equalsIgnoreCase("C1")) {
            code = 15;
        } else if (format.equalsIgnoreCase("C2")) {
            code = 14;
        } else if (format.equalsIgnoreCase("C4")) {
            code = 13;
        } else if (format.equalsIgnoreCase("AC11")) {
            code = 18;
        } else if (format.equalsIgnoreCase("AC22")) {
            code = 17;
        } else {
            if (!format.equalsIgnoreCase("AC44")) {
                throw new IllegalArgumentException();
            }
            code = 16;
        }
        return code;
    }

    /**
     * Create a new RawImageGenerator for the current display.
     *
     * @return a new default RawImageGenerator.
     */
    protected abstract RawImageGenerator createDefaultEncoder();

    /**
     * Create a new RawImageGenerator.
     *
     * @param format
     *            the format code of the image
     * @return a new RawImageGenerator.
     */
    protected final RawImageGenerator createEncoder(final int format) {
        // Codes match the getFormatCode values, such as 1 for RLE1. The alpha and color encoders
        // take the bit depth as an argument. Unknown codes give null.
        switch (format) {
            case 1:
                return new Rle1ImageGenerator(this);
            case 2:
                return new Argb8888ImageGenerator(this);
            case 3:
                return new Rgb888ImageGenerator(this);
            case 4:
                return new Rgb565ImageGenerator(this);
            case 5:
                return new Argb1555ImageGenerator(this);
            case 6:
                return new Argb4444ImageGenerator(this);
            case 7:
                return new AlphaImageGenerator(this, 4);
            case 8:
                return new A8ImageGenerator(this);
            case 9:
                return new Lrgb888ImageGenerator(this);
            case 10:
                return new Largb8888ImageGenerator(this);
            case 11:
                return new AlphaImageGenerator(this, 2);
            case 12:
                return new AlphaImageGenerator(this, 1);
            case 13:
                return new ColorImageGenerator(this, 4);
            case 14:
                return new ColorImageGenerator(this, 2);
            case 15:
                return new ColorImageGenerator(this, 1);
            case 16:
                return new Ac44ImageGenerator(this);
            case 17:
                return new Ac22ImageGenerator(this);
            case 18:
                return new Ac11ImageGenerator(this);
        }
        return null;
    }

    /**
     * Return the target display type.
     *
     * @return the target display type.
     */
    public abstract int getDisplayType();

    /**
     * Return the offset where to write the data to be stored. -1 to use the default data size.
     *
     * @param encoder
     *            the RawImageGenerator instance.
     * @return the offset in bytes.
     */
    public int getDataOffset(final AlignedImageGenerator encoder) {
        // -1 keeps the encoder's default data size.
        return -1;
    }

    /**
     * Return the size in bytes of the alignment.
     *
     * @return the alignment size in bytes.
     */
    public int getAlignment() {
        // Zero means no padding at the end of the written file.
        return 0;
    }

    /**
     * Return the size in bytes of the trailer.
     *
     * @param encoder
     *            the RawImageGenerator instance.
     * @return the size of the trailer in bytes.
     */
    public int getTrailerSize(final AlignedImageGenerator encoder) {
        // Zero means no trailer is built and no trailer alignment is written.
        return 0;
    }

    /**
     * Write the data to be stored at <code>endOffset</code> in the <code>trailer</code> buffer.
     *
     * @param encoder
     *            the RawImageGenerator instance used for the writing.
     * @param trailer
     *            the trailer buffer.
     * @param endOffset
     *            the end offset in the <code>trailer</code> buffer.
     */
    public void writeExtra(final AlignedImageGenerator encoder, final byte[] trailer,
                           final int endOffset) {
        // Do nothing
    }

}
