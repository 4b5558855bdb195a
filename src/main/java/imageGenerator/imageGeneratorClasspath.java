/*
 * Turns a separator-joined classpath string into entries for the places that exist, in their given
 * order.
 */
package imageGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Splits a classpath into its entries.
 */
public final class imageGeneratorClasspath {

    private imageGeneratorClasspath() {
    }

    /**
     * Gives one entry for each existing directory or jar/zip file of the classpath.
     */
    public static imageGeneratorClasspathEntry[] resolve(final String classpath, final String separator) {
        final ArrayList<imageGeneratorClasspathEntry> entries = new ArrayList<imageGeneratorClasspathEntry>();
        // Pattern.quote treats the separator literally, so ";" or "|" do not act as regex syntax.
        for (final String name : classpath.split(Pattern.quote(separator))) {
            final File file = new File(name.trim());
            final String lowerName = file.getName().toLowerCase();
            // Missing paths and files that are not jars or zips are dropped without any error.
            if (file.isDirectory() || (file.isFile() && (lowerName.endsWith(".jar") || lowerName.endsWith(".zip")))) {
                entries.add(new imageGeneratorClasspathEntry(file));
            }
        }
        return entries.toArray(new imageGeneratorClasspathEntry[entries.size()]);
    }

}
