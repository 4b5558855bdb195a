/*
 * Turns the text of a list into entries. There is one entry for each line that is not blank or a
 * comment, and each entry holds its colon-separated arguments. Each argument also gets its own
 * continuable error, preset with the list name and the argument's offset in the whole text. Later
 * reports can count newlines up to that offset to give a line number.
 */
package imageGenerator;

import java.util.ArrayList;

/**
 * Parser of a list: one image a line, <code>path[:format[:more]]</code>. Blank lines and lines
 * starting with <code>#</code> are skipped.
 */
public final class imageGeneratorListParser {

    private final imageGeneratorSource source;

    public imageGeneratorListParser(final imageGeneratorSource source) {
        this.source = source;
    }

    /**
     * Gives the entries of the list, each argument trimmed and with its own error.
     */
    public imageGeneratorListEntry[] parse(final imageGeneratorContext context,
            final imageGeneratorClasspathEntry[] resources) {
        final ArrayList<imageGeneratorListEntry> entries = new ArrayList<imageGeneratorListEntry>();
        final String text = new String(this.source.content);
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end == -1) {
                end = text.length();
            }
            final String line = text.substring(start, end);
            // Testing the trimmed line lets lines made only of spaces, or a # after indentation,
            // be skipped too.
            if (line.trim().length() != 0 && !line.trim().startsWith("#")) {
                // The -1 limit keeps trailing empty fields, so "a.png:" yields two arguments, the
                // second one empty.
                final String[] parts = line.split(":", -1);
                final String[] args = new String[parts.length];
                final imageGeneratorError[] errors = new imageGeneratorError[parts.length];
                int offset = start;
                for (int i = 0; i < parts.length; i++) {
                    // trim also strips a trailing \r, so lists with CRLF endings give clean
                    // arguments.
                    args[i] = parts[i].trim();
                    final imageGeneratorError error = new imageGeneratorError();
                    error.continuable = true;
                    error.source = this.source.name;
                    error.offset = offset;
                    error.arguments = new String[] { args[i] };
                    errors[i] = error;
                    // Adds one for the colon. For a line "img/p.png:A8" starting at offset 20, the
                    // two errors point at 20 and 30.
                    offset += parts[i].length() + 1;
                }
                entries.add(new imageGeneratorListEntry(args, errors, context, resources));
            }
            // Skips the newline. When the last line has none, end is the text length and the loop
            // ends.
            start = end + 1;
        }
        return entries.toArray(new imageGeneratorListEntry[entries.size()]);
    }

}
