package imageGenerator;

/**
 * One line of a list: its arguments, one error for each that points at it, the reporter and the
 * classpath of the run.
 */
public final class imageGeneratorListEntry {

    private final String[] arguments;

    private final imageGeneratorError[] errors;

    private final imageGeneratorContext reporter;

    private final imageGeneratorClasspathEntry[] resources;

    public imageGeneratorListEntry(final String[] arguments, final imageGeneratorError[] errors,
            final imageGeneratorContext reporter, final imageGeneratorClasspathEntry[] resources) {
        this.arguments = arguments;
        this.errors = errors;
        this.reporter = reporter;
        this.resources = resources;
    }

    /**
     * Gives the trimmed arguments: the image path, then the format and more.
     */
    public String[] getArguments() {
        return this.arguments;
    }

    /**
     * Gives the error of each argument, which points at it.
     */
    public imageGeneratorError[] getErrors() {
        return this.errors;
    }

    /**
     * Gives the reporter of the run.
     */
    public imageGeneratorContext getReporter() {
        return this.reporter;
    }

    /**
     * Gives the classpath entries of the run.
     */
    public imageGeneratorClasspathEntry[] getResources() {
        return this.resources;
    }

}
