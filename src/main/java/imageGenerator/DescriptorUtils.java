package imageGenerator;

/**
 * Helpers on the arguments of a list line.
 */
public final class DescriptorUtils {

    private DescriptorUtils() {
    }

    /**
     * Gives the resource path that the first argument names, without a leading <code>/</code>.
     */
    public static String toDescriptor(final String[] args) {
        return args[0].startsWith("/") ? args[0].substring(1) : args[0];
    }

}
