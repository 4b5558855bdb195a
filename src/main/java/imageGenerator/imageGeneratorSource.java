package imageGenerator;

/**
 * Text of a list, with the name that messages give it.
 */
public final class imageGeneratorSource {

    public final String name;

    public final char[] content;

    public imageGeneratorSource(final String name, final char[] content) {
        this.name = name;
        this.content = content;
    }

}
