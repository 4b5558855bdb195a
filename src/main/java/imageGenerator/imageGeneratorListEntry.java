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

    public String[] getArguments() {
        return this.arguments;
    }

    public imageGeneratorError[] getErrors() {
        return this.errors;
    }

    public imageGeneratorContext getReporter() {
        return this.reporter;
    }

    public imageGeneratorClasspathEntry[] getResources() {
        return this.resources;
    }

}
