/*
 * Turns error codes 0 to 17 into message texts by looking them up in a fixed table.
 */
package imageGenerator;

/**
 * Reporter of the image generator.
 */
public class ImageReporter extends imageGeneratorContext {

    /**
     * The array index is the error code, so the entries must stay in order; code 9 from
     * ExtensionLoader picks "cannot use the display extension {0}".
     */
    private static final String[] MESSAGES = {
            "internal error", // 0
            "no image list: set list, listPatternSet or listExtension", // 1
            "file not found: {0}", // 2
            "cannot read {0}", // 3
            "the image list is empty", // 4
            "cannot write {0}", // 5
            "image not found or not readable: {0}", // 6
            "error", // 7: not used
            "no display extension", // 8
            "cannot use the display extension {0}", // 9
            "display extension {0} is none of {1}", // 10
            "display extension {0} is no {1}", // 11
            "unknown endianness {0}: big or little", // 12
            "unknown bpp {0}: 0, 1, 2, 3, 4, 8, 16, 24 or 32", // 13
            "unknown layout {0}: line or column", // 14
            "unknown image format {0}", // 15
            "the display extension cannot encode {0}", // 16
            "unexpected argument {0}", // 17
    };

    @Override
    protected String getMessage(final int code) {
        // A code outside 0 to 17 throws ArrayIndexOutOfBoundsException, as no range check is made.
        return MESSAGES[code];
    }

}
