package imageGenerator;

/**
 * Filter of resource paths.
 */
public interface imageGeneratorPathFilter {

    /**
     * Tells whether the filter lets this path through.
     */
    boolean matches(String path);

}
