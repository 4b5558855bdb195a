/*
 * Collects display extension instances from service files, one class name a line, and then from
 * properties files, one class under a key. Each name goes through add, which loads and
 * instantiates it; a failure is reported to the running generator's context and skipped. Any I/O
 * failure while reading the resources ends the load as an UncheckedIOException.
 */
package imageGenerator;

import com.fenreren.generator.image.ImageGenerator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Finds the display extensions on the class path of the generator.
 */
public final class ExtensionLoader {

    private ExtensionLoader() {
    }

    /**
     * Makes an instance of each class named in the <code>META-INF/services/service</code>
     * resources, one a line, and under the key in the <code>properties</code> resources. A class
     * that cannot be made is reported as error 9 and left out.
     */
    public static ObjectList load(final String service, final String properties, final String key) {
        final ObjectList result = new ObjectList();
        // The generator's own class loader is used both to find the resources and to load the
        // classes they name.
        final ClassLoader loader = ImageGenerator.class.getClassLoader();
        try {
            for (final Enumeration<URL> urls = loader.getResources("META-INF/services/" + service); urls.hasMoreElements();) {
                try (final BufferedReader reader = new BufferedReader(
                        new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8))) {
                    for (String line; (line = reader.readLine()) != null;) {
                        // Text from # to the line end is dropped, so a blank or comment-only line
                        // becomes empty and add skips it.
                        add(result, loader, line.replaceFirst("#.*", ""));
                    }
                }
            }
            for (final Enumeration<URL> urls = loader.getResources(properties); urls.hasMoreElements();) {
                final Properties values = new Properties();
                try (final InputStream stream = urls.nextElement().openStream()) {
                    values.load(stream);
                }
                // A properties file without the key yields an empty name, which add skips.
                add(result, loader, values.getProperty(key, ""));
            }
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
        return result;
    }

    private static void add(final ObjectList list, final ClassLoader loader, final String className) {
        final String name = className.trim();
        if (name.length() != 0) {
            try {
                // LinkageError is caught as well, so a class that fails to link or initialise is
                // reported instead of ending the run.
                list.add(Class.forName(name, true, loader).newInstance());
            } catch (final ReflectiveOperationException | LinkageError e) {
                // The error is continuable, with the class name as its one argument.
                final ImageError error = new ImageError(true);
                error.code = 9;
                error.arguments = new String[] { name };
                ImageGenerator.instance.getContext().report(error);
            }
        }
    }

}
