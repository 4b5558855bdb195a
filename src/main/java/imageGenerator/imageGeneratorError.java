package imageGenerator;

/**
 * An error to report: its code, the arguments of its message and where it points in a list.
 */
public class imageGeneratorError {

    /** Code of the error, which selects its message. */
    public int code;

    /** Arguments of the message. */
    public String[] arguments;

    /** <code>false</code> when the run cannot go on after this error. */
    public boolean continuable;

    /** Name of the list that the error points into; <code>null</code> for none. */
    public String source;

    /** Offset in that list. */
    public int offset;

    /**
     * Makes this error tell that a file is not found.
     */
    public imageGeneratorError fileNotFound(final String file) {
        return this.withFile(2, file);
    }

    /**
     * Makes this error tell that a file cannot be read.
     */
    public imageGeneratorError readError(final String file) {
        return this.withFile(3, file);
    }

    /**
     * Makes this error tell that a file cannot be written.
     */
    public imageGeneratorError writeError(final String file) {
        return this.withFile(5, file);
    }

    private imageGeneratorError withFile(final int code, final String file) {
        this.code = code;
        this.arguments = new String[] { file };
        return this;
    }

}
