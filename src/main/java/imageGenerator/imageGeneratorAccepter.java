package imageGenerator;

/**
 * Chooses the classpath resources that are lists.
 */
public interface imageGeneratorAccepter {

    boolean accept(String path);

}
