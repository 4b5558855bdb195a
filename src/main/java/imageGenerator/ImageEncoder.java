package imageGenerator;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Encoder of the descriptor of the generated images.
 */
public class ImageEncoder {

    /**
     * Gives the descriptor: the paths, one a line, in UTF-8.
     */
    public byte[] encode(final List<String> paths) {
        final StringBuilder text = new StringBuilder();
        for (final String path : paths) {
            text.append(path).append('\n');
        }
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }

}
