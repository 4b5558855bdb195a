package imageGenerator;

/**
 * Chooses the classpath resources that are lists.
 */
public interface imageGeneratorAccepter {

    /**
     * Tells whether the resource under this path is a list.
     */
    boolean accept(String path);

}
