package imageGenerator;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Reporter of a run: prints each error and counts them.
 */
public abstract class imageGeneratorContext {

    /** Number of errors reported. */
    public int errorCount;

    private boolean fatal;

    private final Map<String, char[]> sources = new HashMap<String, char[]>();

    /**
     * Gives the message of an error code, with {0}, {1} for its arguments.
     */
    protected abstract String getMessage(int code);

    /**
     * Prints the message of the error, after the list file and line that it points to.
     */
    public void report(final imageGeneratorError error) {
        final StringBuilder text = new StringBuilder();
        final char[] content = error.source == null ? null : this.sources.get(error.source);
        if (content != null) {
            int line = 1;
            for (int i = Math.min(error.offset, content.length); --i >= 0;) {
                if (content[i] == '\n') {
                    line++;
                }
            }
            text.append(error.source).append(':').append(line).append(": ");
        }
        text.append("error ").append(error.code).append(": ");
        text.append(MessageFormat.format(this.getMessage(error.code), (Object[]) error.arguments));
        System.err.println(text);
        this.errorCount++;
        if (!error.continuable) {
            this.fatal = true;
        }
    }

    /**
     * Tells whether an error that is not continuable was reported.
     */
    public boolean hasFatalError() {
        return this.fatal;
    }

    /**
     * Registers the content of a list, so that errors can point into it.
     */
    public void addSource(final char[] content, final String name) {
        this.sources.put(name, content);
    }

}
