package imageGenerator;

/**
 * Filter of resource paths.
 */
public interface imageGeneratorPathFilter {

    boolean matches(String path);

}
