/*
 * Encodes an image as a run-length stream of 16-bit op words over RGB565 pixel values. encode
 * first turns every pixel into a colour grid and a grid of transparent flags. It then walks the
 * pixels row by row, always extending or replacing the op at opMark, and ends the stream with a
 * zero-length empty op padded to four bytes. In each op word the top two bits pick the mode (0
 * equal, 0x4000 alone, 0xc000 empty) and the low 14 bits hold a count of up to 16383. The four
 * counters only feed the tracing in logOp.
 */
package imageGenerator;

/**
 * RLE1 generator. Pixels are encoded as RGB565.
 */
public final class Rle1ImageGenerator extends PixelImageGenerator {

    /**
     * Total pixels covered by logged ops, compared with w*h in the trace summary.
     */
    private int pixelCount;

    /**
     * Total bytes of logged ops, summed from the per-mode size that logOp computes.
     */
    private int encodedSize;

    /**
     * Start pixel of the next op to log; logOp sets it from its nextX and nextY arguments.
     */
    private int lastX;

    private int lastY;

    public Rle1ImageGenerator(final SelectingDisplayGenerator owner) {
        super(owner);
        this.pixelCount = 0;
        this.encodedSize = 0;
        this.lastX = 0;
        this.lastY = 0;
    }

    @Override
    public final int getFormatCode() {
        return 1;
    }

    @Override
    public final boolean hasFlag() {
        final int dt = ((SelectingDisplayGenerator) this.parent).getDisplayType();
        // The flag is set only when the owner reports display type 4.
        return (dt == 4);
    }

    @Override
    public final byte[] encode(imageGeneratorContext ir) {

        final int w = this.width;
        final int h = this.height;

        // Indexed [x][y]. Transparent pixels get colour 0 and are told apart by empties, since 0
        // is also black in RGB565.
        final char[][] colors = new char[w][h];
        final boolean[][] empties = new boolean[w][h];
        int y = h;
        while (--y >= 0) {
            int x = w;
            while (--x >= 0) {
                char c;
                final int argb = this.getPixel(x, y);
                if (!ImageGeneratorUtils.isVisible(argb)) {
                    // Empty pixel
                    c = 0;
                    empties[x][y] = true;
                }
                // No empty pixel: RGB565
                else {
                    // Each channel keeps only its top bits. For example, 0xFF336699 gives r 6, g
                    // 25, b 19 and c 0x3333.
                    final int r = (argb & (0xf8 << 16)) >> (16 + 3);
                    final int g = (argb & (0xfc << 8)) >> (8 + 2);
                    final int b = (argb & 0xf8) >> 3;
                    c = (char) ((r << 11) | (g << 5) | b);
                }
                colors[x][y] = c;
            }
        }

        char op;
        // size is the end of the written stream, and opMark is the start of the op being grown,
        // which is always the last op in the stream.
        int size = 0;
        int opMark = 0;
        boolean first = true;
        // Four bytes per pixel, the size of a one-pixel equal op, and two for the end marker. Only
        // the first size bytes are kept.
        final byte[] raw = new byte[(w * h << 2) + 2];

        // Tracing only logs; the encoded bytes are the same whether it is on or off.
        final boolean trace = com.fenreren.generator.image.Tracing.DebugLog.isEnabled(9, false);
        if (trace)
            com.fenreren.generator.image.Tracing.DebugLog.log(9, "=== ENCODE RLE1 IMAGE ===");
        int px, py;
        px = py = 0;
        y = -1;
        while (++y < h) {
            int x = -1;
            while (++x < w) {

                final char c = colors[x][y];
                final boolean e = empties[x][y];
                // The first pixel opens either a 2-byte empty op or a 4-byte equal op holding one
                // colour.
                if (first) {
                    if (e) {
                        // Empty pixel: new empty mode op
                        op = 0xc001;
                        ImageGeneratorUtils.writeChar(raw, op, opMark);
                        size = 2;
                    }
                    // No empty pixel
                    else {
                        // New equal mode op
                        op = 0x0001;
                        ImageGeneratorUtils.writeChar(raw, op, opMark);
                        ImageGeneratorUtils.writeChar(raw, c, opMark + 2);
                        size = 4;
                    }
                    first = false;
                    continue;
                }
                // Next pixel
                else {
                    // Op read
                    op = ImageGeneratorUtils.readChar(raw, opMark);
                    // An equal op is the word plus one colour (4 bytes), an alone op is the word
                    // plus len colours (2 + 2*len bytes), and an empty op is the word alone (2
                    // bytes).
                    final int len = op & 0x3fff;
                    final int mode = op & 0xc000;
                    switch (mode) {
                        // "Equal mode op"
                        case 0:
                            // Empty pixel
                            if (e) {
                                // A single pixel op becomes an alone mode op
                                if (len == 1) {
                                    op = 0x4001;
                                    ImageGeneratorUtils.writeChar(raw, op, opMark);
                                }
                                if (trace)
                                    this.logOp(raw, opMark, px, py, x, y);
                                opMark = opMark + 4;
                                op = 0xc001;
                                ImageGeneratorUtils.writeChar(raw, op, opMark);
                                size = opMark + 2;
                                break;
                            }
                            final char equalc = ImageGeneratorUtils.readChar(raw, opMark + 2);
                            // Other color
                            if (equalc != c) {
                                // A single pixel op becomes an alone mode op of 2 pixels
                                if (len == 1) {
                                    op = 0x4002;
                                    ImageGeneratorUtils.writeChar(raw, op, opMark);
                                    ImageGeneratorUtils.writeChar(raw, c, opMark + 4);
                                    size = opMark + 6;
                                    break;
                                }
                                if (trace)
                                    this.logOp(raw, opMark, px, py, x, y);
                                opMark = opMark + 4;
                                op = 0x0001;
                                ImageGeneratorUtils.writeChar(raw, op, opMark);
                                ImageGeneratorUtils.writeChar(raw, c, opMark + 2);
                                size = opMark + 4;
                                break;
                            }
                            // The op is max size: start a new one
                            if (len == 16383) {
                                if (trace)
                                    this.logOp(raw, opMark, px, py, x, y);
                                opMark = opMark + 4;
                                op = 0x0001;
                                ImageGeneratorUtils.writeChar(raw, op, opMark);
                                ImageGeneratorUtils.writeChar(raw, c, opMark + 2);
                                size = opMark + 4;
                                break;
                            }
                            // Increment
                            op = (char) (len + 1);
                            ImageGeneratorUtils.writeChar(raw, op, opMark);
                            break;
                        // "Alone mode op"
                        case 0x4000:
                            // The current alone op holds at least two pixels, since every alone op
                            // of one is left behind as soon as it is written.
                            if (len < 2)
                                System.out.println("RLE (bug) " + len);
                            // nextOpMark is the offset of the alone op's last colour, at opMark +
                            // 2*len; the op ends two bytes after it.
                            final int nextOpMark = opMark + (len << 1);
                            // Empty pixel
                            if (e) {
                                if (trace)
                                    this.logOp(raw, opMark, px, py, x, y);
                                opMark = nextOpMark + 2;
                                op = 0xc001;
                                ImageGeneratorUtils.writeChar(raw, op, opMark);
                                size = opMark + 2;
                            }
                            // No empty pixel
                            else {
                                char lastc = ImageGeneratorUtils.readChar(raw, nextOpMark);
                                // A repeat of the last colour takes that colour out of the alone
                                // op: the count drops by one and an equal op of two is written
                                // over the old colour slot, so no bytes move. For example, alone
                                // A,B followed by B gives alone A and then equal B of 2.
                                if (c == lastc) {
                                    // Last pixel moves to a new equal mode op of 2 pixels
                                    op = (char) ((len - 1) | 0x4000);
                                    ImageGeneratorUtils.writeChar(raw, op, opMark);
                                    if (trace)
                                        this.logOp(raw, opMark, px, py, x, y);
                                    opMark = nextOpMark;
                                    op = 0x0002;
                                    ImageGeneratorUtils.writeChar(raw, op, opMark);
                                    ImageGeneratorUtils.writeChar(raw, c, opMark + 2);
                                    size = opMark + 4;
                                }
                                else {
                                    // The op is max size: start a new one
                                    if (len == 16383) {
                                        if (trace)
                                            this.logOp(raw, opMark, px, py, x, y);
                                        // Here size equals nextOpMark + 2, the end of the full
                                        // alone op.
                                        opMark = size;
                                        op = 0x0001;
                                        ImageGeneratorUtils.writeChar(raw, op, opMark);
                                        ImageGeneratorUtils.writeChar(raw, c, opMark + 2);
                                        size = opMark + 4;
                                    }
                                    // Increment
                                    else {
                                        op = (char) ((len + 1) | 0x4000);
                                        ImageGeneratorUtils.writeChar(raw, op, opMark);
                                        ImageGeneratorUtils.writeChar(raw, c, nextOpMark + 2);
                                        // Each added colour costs two bytes at the end of the
                                        // alone op.
                                        size += 2;
                                    }
                                }
                            }
                            break;
                        // "Empty mode op"
                        case 0xc000:
                            // No empty pixel
                            if (!e) {
                                if (trace)
                                    this.logOp(raw, opMark, px, py, x, y);
                                // An empty op is only the word, so the next op begins two bytes
                                // later.
                                opMark = opMark + 2;
                                op = 0x0001;
                                ImageGeneratorUtils.writeChar(raw, op, opMark);
                                ImageGeneratorUtils.writeChar(raw, c, opMark + 2);
                                size = opMark + 4;
                                break;
                            }
                            // The op is max size: start a new empty mode op
                            if (len == 16383) {
                                if (trace)
                                    this.logOp(raw, opMark, px, py, x, y);
                                opMark = opMark + 2;
                                op = 0xc001;
                                ImageGeneratorUtils.writeChar(raw, op, opMark);
                                size = opMark + 2;
                                break;
                            }
                            // Increment
                            op = (char) ((len + 1) | 0xc000);
                            ImageGeneratorUtils.writeChar(raw, op, opMark);
                            break;
                        default:
                            break;
                    }
                }
                // px and py keep the last visited pixel as the end coordinate passed to logOp.
                px = x;
                py = y;
            }
        }
        // The last op is never closed inside the loop, so it is logged here with the final pixel.
        if (trace)
            this.logOp(raw, opMark, px, py, w - 1, h - 1);

        // Place the end of stream op code
        ImageGeneratorUtils.writeChar(raw, (char) 0xc000, size);
        size += 2;

        // Create contiguous array buffer
        final int contigSize = ImageGeneratorUtils.align(size, 4);
        final byte[] result = new byte[contigSize];
        System.arraycopy(raw, 0, result, 0, size);
        if (trace) {
            com.fenreren.generator.image.Tracing.DebugLog.log(9, "w*h = " + (w * h));
            com.fenreren.generator.image.Tracing.DebugLog.log(9, "sum = " + this.pixelCount);
            com.fenreren.generator.image.Tracing.DebugLog.log(9, "size = " + (size + this.getHeaderSize()) + " (pixels size = " + this.encodedSize + ")");
        }
        return result;
    }

    /**
     * Writes one trace line for the op at opMark with its mode, count and byte size, covering
     * (lastX, lastY) to (toX, toY). It then moves the start to (nextX, nextY) and adds to the two
     * counters.
     */
    private void logOp(final byte[] raw, final int opMark, final int toX, final int toY, final int nextX, final int nextY) {
        final StringBuffer msg = new StringBuffer();

        final char op = ImageGeneratorUtils.readChar(raw, opMark);
        final int length = op & 0x3fff;
        final int mode = op & 0xc000;
        int size = 2;
        switch (mode) {
            case 0xc000:
                msg.append("[EMPTY] ");
                break;
            case 0:
                size += 2;
                msg.append("[EQUAL] ");
                break;
            case 0x4000:
                size += 2 * length;
                msg.append("[ALONE] ");
                break;
            // Mode 0x8000 has no case here and throws; encode never writes that mode.
            default:
                throw new IllegalArgumentException();
        }
        msg.append(length);
        msg.append(" pixel");
        msg.append((length == 1 ? "" : "s"));
        msg.append(": ");
        msg.append("(");
        msg.append(this.lastX);
        msg.append(",");
        msg.append(this.lastY);
        msg.append(") to (");
        msg.append(toX);
        msg.append(",");
        msg.append(toY);
        msg.append(")");
        msg.append(" => size = ");
        msg.append(size);
        msg.append(" bytes");
        com.fenreren.generator.image.Tracing.DebugLog.log(9, msg.toString());
        this.lastX = nextX;
        this.lastY = nextY;
        this.pixelCount += length;
        this.encodedSize += size;
    }

}
