/*
 * Tests the image generation Ant task end to end. Each test builds a task over a temporary
 * classpath that holds a 3x2 PNG. It runs the task with System.out and System.err captured, then
 * checks the bytes of the files written under the output folder. Files of the built-in formats
 * start with a 24-byte header whose byte 12 is the format code, and most checks compare only the
 * pixel data after it. A failing run surfaces as a BuildException whose message holds the printed
 * errors. The tests share the Ant project, the temporary folders and a single images.list file
 * that each list call overwrites.
 */
package com.fenreren.generator.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.launch.Locator;
import org.apache.tools.ant.types.PatternSet;
import org.apache.tools.ant.types.resources.Resources;
import org.apache.tools.ant.types.resources.StringResource;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the task as Ant does, then reads the files it wrote.
 */
public class ImageGeneratorTaskTest {

    /** 3x2: transparent red, half-transparent orange, green; blue, white, dark grey. */
    private static final int[] PIXELS = { 0x00ff0000, 0x80ff8040, 0xff00ff00, 0xff0000ff, 0xffffffff, 0xff404040 };

    /** Format names in the order of their codes, 1 to 18. */
    private static final String[] FORMATS = { "RLE1", "ARGB8888", "RGB888", "RGB565", "ARGB1555", "ARGB4444", "A4",
            "A8", "LRGB888", "LARGB8888", "A2", "A1", "C4", "C2", "C1", "AC44", "AC22", "AC11" };

    /**
     * Header size of the built-in formats; files from a custom extension use a 16-byte header
     * instead.
     */
    private static final int HEADER = 24;

    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    /**
     * One project is shared by every task of a test, so references such as features set on it are
     * visible to the task.
     */
    private final Project project = new Project();

    private File classpath;

    /**
     * Not created here; the task's run has to make it.
     */
    private File out;

    @Before
    public void setUp() throws IOException {
        // init is needed before the project can hold references or configure tasks.
        project.init();
        classpath = tmp.newFolder("cp");
        out = new File(tmp.getRoot(), "out");
        image(classpath, "img/p.png", 3, PIXELS);
    }

    // ---- the first conversion, and its errors

    @Test
    public void convertsTheListWithTheDefaultScreen() throws IOException {
        // The second line has no format, so its PNG is copied unchanged, which the last assertion
        // checks.
        run(task("img/p.png:RGB565\nimg/p.png"));
        final byte[] raw = read("img/p_raw");
        // Width 3 and height 2 sit little-endian at bytes 8 and 10, and the RGB565 code 4 sits at
        // byte 12.
        assertArrayEquals(bytes('M', 'E', 'J', '_', 'I', 'M', 'G', 0, 3, 0, 2, 0, 4, 0, 0, 0, 0, 0, 12, 0, 0, 0, 0, 0),
                Arrays.copyOf(raw, HEADER));
        // Alpha is ignored in RGB565. Orange 0x80ff8040 gives red 31, green 32 and blue 8, so
        // 0xfc08 is stored as 08 fc. Grey 0x404040 gives 0x4208, stored as 08 42.
        assertArrayEquals(bytes(0x00, 0xf8, 0x08, 0xfc, 0xe0, 0x07, 0x1f, 0x00, 0xff, 0xff, 0x08, 0x42), pixels("img/p_raw"));
        assertArrayEquals(Files.readAllBytes(new File(classpath, "img/p.png").toPath()), read("img/p.png"));
    }

    @Test
    public void missingImageAndMissingBppFail() throws IOException {
        final String log = fails(task("img/p.png:RGB565\n\nimg/none.png:RGB565"));
        assertTrue(log, log.contains(new File(tmp.getRoot(), "images.list") + ":3: error 6"));
        final ImageGeneratorTask task = task("img/p.png:RGB565");
        // A null bpp must fail with error 13 rather than fall back to a default.
        task.getOptions().bpp = null;
        assertTrue(fails(task).contains("error 13"));
    }

    // ---- formats

    @Test
    public void eachFormatWritesItsRule() throws IOException {
        final StringBuilder list = new StringBuilder();
        for (final String format : FORMATS) {
            image(classpath, "img/" + format + ".png", 3, PIXELS);
            list.append("img/").append(format).append(".png:").append(format).append('\n');
        }
        run(task(list.toString()));
        for (int i = 0; i < FORMATS.length; i++) {
            // Format codes follow FORMATS, so entry i is checked to carry i + 1 at header byte 12.
            assertEquals(FORMATS[i], i + 1, read("img/" + FORMATS[i] + "_raw")[12]);
        }
        // In ARGB1555 the alpha only sets the top bit. Transparent red gives 0x7c00, and grey
        // 0xff404040 gives 0x8000 | 8<<10 | 8<<5 | 8 = 0xa108.
        assertArrayEquals(bytes(0x00, 0x7c, 0x08, 0xfe, 0xe0, 0x83, 0x1f, 0x80, 0xff, 0xff, 0x08, 0xa1), pixels("img/ARGB1555_raw"));
        // A4 keeps each pixel's top alpha nibble, first pixel in the low nibble, and each row
        // starts a new byte. Alphas 0, 8, f give 0x80 then 0x0f, and the opaque second row gives
        // 0xff, 0x0f.
        assertArrayEquals(bytes(0x80, 0x0f, 0xff, 0x0f), pixels("img/A4_raw"));
        assertArrayEquals(bytes(0x29, 0x1c, 0, 0), pixels("img/C2_raw"));
        assertArrayEquals(bytes(0xa1, 0x0e, 0xfc, 0x0d), pixels("img/AC22_raw"));
        assertArrayEquals(bytes(0, 0, 0xff, 0x0d, 0x37, 0xff, 0, 0xff, 0, 0xff, 0, 0, 0xff, 0xff, 0xff, 0x0d, 0x0d, 0x0d, 0, 0),
                pixels("img/LRGB888_raw"));
        // empty 1, alone 5 colors, end
        assertArrayEquals(bytes(0x01, 0xc0, 0x05, 0x40, 0x08, 0xfc, 0xe0, 0x07, 0x1f, 0x00, 0xff, 0xff, 0x08, 0x42, 0x00, 0xc0),
                pixels("img/RLE1_raw"));
    }

    @Test
    public void bigEndianAndOnePixelRle1() throws IOException {
        // One opaque blue pixel gives a 1x1 image, since the height is the pixel count divided by
        // the width.
        image(classpath, "img/one.png", 1, 0xff0000ff);
        final ImageGeneratorTask task = task("img/p.png:RGB565\nimg/one.png:RLE1");
        task.setEndianness("big");
        run(task);
        // Big endian also turns the header's width and height around, giving 0,3 and 0,2.
        assertArrayEquals(bytes(0, 3, 0, 2), Arrays.copyOfRange(read("img/p_raw"), 8, 12));
        // These are the same RGB565 values as the little-endian run, with each byte pair swapped.
        assertArrayEquals(bytes(0xf8, 0x00, 0xfc, 0x08, 0x07, 0xe0, 0x00, 0x1f, 0xff, 0xff, 0x42, 0x08), pixels("img/p_raw"));
        assertArrayEquals(bytes(0x00, 0x01, 0x00, 0x1f, 0xc0, 0x00, 0, 0), pixels("img/one_raw"));
    }

    @Test
    public void displayOfTheDefaultScreenIsThePixelFormat() throws IOException {
        // DISPLAY takes its format from the pixel option of the default screen.
        final ImageGeneratorTask task = task("img/p.png:DISPLAY");
        task.setPixel("RGB565");
        run(task);
        assertArrayEquals(bytes(0x00, 0xf8, 0x08, 0xfc, 0xe0, 0x07, 0x1f, 0x00, 0xff, 0xff, 0x08, 0x42), pixels("img/p_raw"));
        task.setPixel("RGB999");
        assertTrue(fails(task).contains(":1: error 15"));
        // A null pixel option gets the same error 15 as an unknown name: String.valueOf turns it
        // into the text "null", which names no format.
        task.getOptions().pixel = null;
        assertTrue(fails(task).contains(":1: error 15"));
    }

    @Test
    public void unknownFormatAndExtraArgumentFail() throws IOException {
        // Each error is tied to its own list line, and the message quotes the offending argument.
        final String log = fails(task("img/p.png:RGB999\nimg/p.png:A8:more"));
        assertTrue(log, log.contains(":1: error 15: unknown image format RGB999"));
        assertTrue(log, log.contains(":2: error 17: unexpected argument more"));
    }

    // ---- display extensions

    @Test
    public void genericExtensionPacksItsColorsByLayoutAndEndianness() throws IOException {
        // An opaque black 1x1 image shows that an explicit format such as A4 still bypasses the
        // extension.
        image(classpath, "img/q.png", 1, 0xff000000);
        final ImageGeneratorTask task = task("img/p.png:DISPLAY\nimg/q.png:A4");
        task.setExtension("sample.GreyDisplayExtension");
        task.setBpp("1");
        run(task);
        // A4 keeps its code 7 even while a display extension is set.
        assertEquals(7, read("img/q_raw")[12]);
        assertArrayEquals(bytes(0x06, 0x02, 0, 0), pixels("img/p_raw"));
        task.setMemoryLayout("column");
        task.setByteLayout("column");
        run(task);
        assertArrayEquals(bytes(0x00, 0x03, 0x01, 0), pixels("img/p_raw"));
        task.setMemoryLayout("line");
        task.setByteLayout("line");
        task.setBpp("4");
        run(task);
        assertArrayEquals(bytes(0x94, 0x09, 0xf1, 0x04), pixels("img/p_raw"));
        task.setBpp("16");
        run(task);
        assertArrayEquals(bytes(0x00, 0x4c, 0x00, 0x9e, 0x00, 0x95, 0x00, 0x1d, 0x00, 0xff, 0x00, 0x40), pixels("img/p_raw"));
        task.setEndianness("big");
        run(task);
        // With big endian, each 16-bit pair of the previous run is swapped.
        assertArrayEquals(bytes(0x4c, 0x00, 0x9e, 0x00, 0x95, 0x00, 0x1d, 0x00, 0xff, 0x00, 0x40, 0x00), pixels("img/p_raw"));
    }

    @Test
    public void threeBppWritesBitPlanesAndPropertiesReachTheExtension() throws IOException {
        final ImageGeneratorTask task = task("img/p.png:DISPLAY");
        task.setExtension("sample.GreyDisplayExtension");
        task.setBpp("3");
        run(task);
        assertArrayEquals(bytes(0x06, 0x02, 0x01, 0x06, 0x00, 0x02, 0, 0), pixels("img/p_raw"));
        final PatternSet properties = new PatternSet();
        properties.setProject(project);
        // The invert=true property reaches the extension. At 1 bpp, rows 110 and 010 (0x06, 0x02)
        // become 001 and 101 (0x01, 0x05).
        properties.setIncludes("invert=true");
        task.addConfiguredPropertySet(properties);
        task.setBpp("1");
        run(task);
        assertArrayEquals(bytes(0x01, 0x05, 0, 0), pixels("img/p_raw"));
    }

    @Test
    public void customExtensionEncodesWhatItAccepts() throws IOException {
        final ImageGeneratorTask task = task("img/p.png");
        task.setExtension("sample.Rgb332DisplayExtension");
        // bpp 0 hands encoding to the custom extension, which writes a 16-byte header plus one
        // byte a pixel.
        task.setBpp("0");
        run(task);
        final byte[] raw = read("img/p_raw");
        assertEquals(16 + 6, raw.length);
        // The bytes match a 3-3-2 split. Orange 0xff8040 gives red 7, green 4 and blue 1, so 111
        // 100 01 = 0xf1. Grey 0x404040 gives 010 010 01 = 0x49.
        assertArrayEquals(bytes(0xe0, 0xf1, 0x1c, 0x03, 0xff, 0x49), Arrays.copyOfRange(raw, 16, raw.length));
        task.setList(list("img/p.png:OTHER"));
        assertTrue(fails(task).contains(":1: error 16"));
    }

    @Test
    public void extensionOfTheWrongKindFails() throws IOException {
        final ImageGeneratorTask task = task("img/p.png");
        task.setExtension("sample.GreyDisplayExtension");
        task.setBpp("0");
        final String log = fails(task);
        // A grey extension cannot serve bpp 0, so error 11 is reported together with error 8.
        assertTrue(log, log.contains("error 11: display extension GreyDisplayExtension is no CustomDisplayExtension"));
        assertTrue(log, log.contains("error 8"));
    }

    @Test
    public void extensionsAreLookedUpOnTheTaskClassPath() throws Exception {
        // A relative folder, resolved from the working directory of the test run.
        final File services = new File("stubs");
        final File properties = tmp.newFolder("factory");
        write(new File(properties, "microuiGeneratorExtensionFactory.properties"), "suffix=sample.Rgb332DisplayExtension");
        list("img/p.png:DISPLAY");
        runInAnt(services, "", "1");
        assertArrayEquals(bytes(0x06, 0x02, 0, 0), pixels("img/p_raw"));
        // Naming DefaultScreenExtension uses the pixel='RGB565' option, so the file carries code
        // 4.
        runInAnt(services, "DefaultScreenExtension", "1");
        assertEquals(4, read("img/p_raw")[12]);
        list("img/p.png");
        // The factory properties file points at the Rgb332 sample, so bpp 0 yields the 16 + 6 byte
        // file.
        runInAnt(properties, "", "0");
        assertEquals(16 + 6, read("img/p_raw").length);
    }

    // ---- lists, class path, archive, features, messages, verbose output

    @Test
    public void listsComeFromAFilePatternsAndAnExtensionInDirectoriesAndJars() throws IOException {
        final File jar = new File(tmp.getRoot(), "images.jar");
        final File jarContent = tmp.newFolder("jar");
        image(jarContent, "j/q.png", 1, 0xff00ff00);
        // The jar holds an image and a list whose name ends in the list extension set below, so
        // only the extension makes the task find that list.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar))) {
            zip.putNextEntry(new ZipEntry("j/q.png"));
            zip.write(Files.readAllBytes(new File(jarContent, "j/q.png").toPath()));
            zip.putNextEntry(new ZipEntry("jar.images.list"));
            zip.write("j/q.png:A8".getBytes(StandardCharsets.UTF_8));
        }
        write(new File(classpath, "p.lst"), "img/p.png:A8");
        // Excluded by the pattern set, so its missing image must raise no error.
        write(new File(classpath, "skip.lst"), "img/none.png:A8");
        final ImageGeneratorTask task = task("img/p.png:RGB565");
        task.setPathSeparator(";");
        task.setClasspath(classpath + ";" + jar);
        final PatternSet patterns = new PatternSet();
        patterns.setProject(project);
        patterns.setIncludes("*.lst");
        patterns.setExcludes("skip.lst");
        task.addConfiguredListPatternSet(patterns);
        task.setListExtension(".images.list");
        run(task);
        // img/p.png is listed as RGB565 in the list file and as A8 in p.lst, and the written file
        // carries code 8.
        assertEquals(8, read("img/p_raw")[12]);
        // A8 of opaque green is its alpha 0xff, followed by zero bytes.
        assertArrayEquals(bytes(0xff, 0, 0, 0), pixels("j/q_raw"));
    }

    @Test
    public void archiveHoldsTheDescriptorAndTheGeneratedFiles() throws IOException {
        final ImageGeneratorTask task = task("img/p.png:RGB565");
        final File zip = new File(tmp.getRoot(), "zip/images.zip");
        task.setOutputFile(zip.getPath());
        run(task);
        try (ZipFile archive = new ZipFile(zip)) {
            // Only the descriptor and the RGB565 output are stored; the source PNG is not.
            assertEquals(2, archive.size());
            assertArrayEquals("img/p_raw\n".getBytes(StandardCharsets.UTF_8), readEntry(archive, "images.resources"));
            assertArrayEquals(read("img/p_raw"), readEntry(archive, "img/p_raw"));
        }
    }

    @Test
    public void eachFeatureRunsIntoItsOwnDirectory() throws IOException {
        final Resources features = new Resources();
        final File second = tmp.newFolder("cp2");
        // The second feature's image is 1 pixel wide, which tells its output apart by header byte
        // 8.
        image(second, "img/p.png", 1, 0xff000000);
        features.add(new StringResource(classpath.getPath()));
        features.add(new StringResource(second.getPath()));
        project.addReference("features", features);
        final ImageGeneratorTask task = task("img/p.png:RGB565");
        final File zip = new File(tmp.getRoot(), "images.zip");
        task.setOutputFile(zip.getPath());
        task.setExtraClasspaths("features");
        run(task);
        // The main output folder still holds the 3-pixel-wide result of the task's own classpath.
        assertEquals(3, read("img/p_raw")[8]);
        assertEquals(1, Files.readAllBytes(new File(out + "F1", "img/p_raw").toPath())[8]);
        // Each feature writes into the output folder suffixed F and its index, together with a
        // list of the files it generated.
        assertEquals("img/p_raw\n", new String(Files.readAllBytes(new File(out + "F0", "generated_images.resources.list").toPath()),
                StandardCharsets.UTF_8));
        try (ZipFile archive = new ZipFile(zip)) {
            assertTrue(archive.getEntry("features.images.resources") != null);
        }
        final Resources pairs = (Resources) project.getReference("features");
        // After the run, the features reference holds each classpath followed by its output
        // folder. Splitting with limit 3 leaves the second pair as the last piece.
        assertEquals(second + File.pathSeparator + out + "F1", pairs.toString().split(File.pathSeparator, 3)[2]);
    }

    @Test
    public void listErrorsAreReported() throws IOException {
        // With no list at all the run fails with error 1; the next steps try a missing file (error
        // 2) and a list with only a comment (error 4).
        final ImageGeneratorTask task = task(null);
        assertTrue(fails(task).contains("error 1: "));
        task.setList(new File(tmp.getRoot(), "none.list").getPath());
        assertTrue(fails(task).contains("error 2: file not found: " + new File(tmp.getRoot(), "none.list")));
        task.setList(list("# nothing"));
        assertTrue(fails(task).contains("error 4: "));
    }

    @Test
    public void verboseLevelChoosesTheMessages() throws IOException {
        final ImageGeneratorTask task = task("img/p.png:RLE1");
        // The default verbose level prints nothing.
        assertEquals("", run(task));
        task.setVerboseLevel(1);
        String log = run(task);
        assertTrue(log, log.contains("Loading ") && log.contains("Generation of img/p.png done."));
        assertFalse(log.contains("ENCODE RLE1"));
        // Level 12 adds the classpath entries and the encoder banners.
        task.setVerboseLevel(12);
        log = run(task);
        assertTrue(log, log.contains("\t- " + classpath) && log.contains("=== ENCODE RLE1 IMAGE ==="));
    }

    // ---- helpers

    private ImageGeneratorTask task(final String list) throws IOException {
        // Every task uses the shared project, and the little endian, 16 bpp and line layouts form
        // the baseline that tests change one at a time.
        final ImageGeneratorTask task = new ImageGeneratorTask();
        task.setProject(project);
        if (list != null) {
            task.setList(list(list));
        }
        task.setClasspath(classpath.getPath());
        task.setOutputDirectory(out.getPath());
        task.setEndianness("little");
        task.setBpp("16");
        task.setMemoryLayout("line");
        task.setByteLayout("line");
        return task;
    }

    /** Writes the list file and gives its path. */
    private String list(final String text) throws IOException {
        // Always the same file, so a later call replaces the list that an earlier task still
        // points at.
        final File file = new File(tmp.getRoot(), "images.list");
        write(file, text);
        return file.getPath();
    }

    /** Runs the task and gives what it printed. */
    private static String run(final ImageGeneratorTask task) {
        final PrintStream stdout = System.out;
        final PrintStream stderr = System.err;
        final ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush makes the captured text complete when execute throws.
        final PrintStream capture = new PrintStream(log, true);
        System.setOut(capture);
        System.setErr(capture);
        try {
            task.execute();
        } catch (final BuildException e) {
            // The log becomes the message so that fails and the tests can search the printed
            // errors.
            throw new BuildException(log.toString(), e);
        } finally {
            // Restored in finally, so a failing run cannot leave later tests writing into the
            // capture.
            System.setOut(stdout);
            System.setErr(stderr);
        }
        return log.toString();
    }

    /** Runs the task, which must fail, and gives what it printed. */
    private static String fails(final ImageGeneratorTask task) {
        try {
            run(task);
        } catch (final BuildException e) {
            return e.getMessage();
        }
        // fail throws, so the return after it is only there to satisfy the compiler.
        fail("the build did not fail");
        return null;
    }

    /**
     * Runs the list with the default screen in a new Ant, whose taskdef class path holds the
     * generator, the samples and the given folder.
     */
    private void runInAnt(final File folder, final String extension, final String bpp) throws Exception {
        final File build = new File(tmp.getRoot(), "build.xml");
        // The build file reads the same images.list as the other tests, and the empty extension
        // attribute leaves the choice to the taskdef class path.
        write(build, "<project default='run'><taskdef name='images' classname='" + ImageGeneratorTask.class.getName()
                + "' classpath='" + location(ImageGenerator.class) + File.pathSeparator
                + location(sample.GreyDisplayExtension.class) + File.pathSeparator + folder.getAbsolutePath() + "'/>"
                + "<target name='run'><images classpath='" + classpath + "' list='" + tmp.getRoot() + "/images.list'"
                + " outputDirectory='" + out + "' endianness='little' bpp='" + bpp + "' pixel='RGB565'"
                + " memoryLayout='line' byteLayout='line' extension='" + extension + "'/></target></project>");
        final URL[] ant = { new File(location(Project.class)).toURI().toURL(), new File(location(Locator.class)).toURI().toURL() };
        final Thread thread = Thread.currentThread();
        final ClassLoader context = thread.getContextClassLoader();
        // The loader's parent sits above the application class path, so Ant and the task load
        // afresh from the listed locations, as in a separate Ant.
        try (URLClassLoader loader = new URLClassLoader(ant, ClassLoader.getSystemClassLoader().getParent())) {
            // Ant resolves classes through the context loader, so it is switched for the run and
            // restored in finally.
            thread.setContextClassLoader(loader);
            final Class<?> projectClass = loader.loadClass(Project.class.getName());
            final Object antProject = projectClass.newInstance();
            projectClass.getMethod("init").invoke(antProject);
            loader.loadClass("org.apache.tools.ant.ProjectHelper").getMethod("configureProject", projectClass, File.class)
                    .invoke(null, antProject, build);
            projectClass.getMethod("executeTarget", String.class).invoke(antProject, "run");
        } finally {
            thread.setContextClassLoader(context);
        }
    }

    private static String location(final Class<?> type) throws Exception {
        // Gives the directory or jar that the class was loaded from.
        return new File(type.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    private static void image(final File root, final String path, final int width, final int... argb) throws IOException {
        // The height is the pixel count over the width: six PIXELS at width 3 give 3x2.
        final BufferedImage image = new BufferedImage(width, argb.length / width, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, argb.length / width, argb, 0, width);
        final File file = new File(root, path);
        // Creates folders such as img before ImageIO writes the file.
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
    }

    private static void write(final File file, final String text) throws IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private byte[] read(final String path) throws IOException {
        return Files.readAllBytes(new File(out, path).toPath());
    }

    /** The pixel data: what follows the header. */
    private byte[] pixels(final String path) throws IOException {
        final byte[] raw = read(path);
        return Arrays.copyOfRange(raw, HEADER, raw.length);
    }

    private static byte[] readEntry(final ZipFile archive, final String name) throws IOException {
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        try (java.io.InputStream in = archive.getInputStream(archive.getEntry(name))) {
            // Stops at end of stream, where read returns -1.
            for (int n; (n = in.read(buffer)) > 0;) {
                data.write(buffer, 0, n);
            }
        }
        return data.toByteArray();
    }

    private static byte[] bytes(final int... values) {
        final byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // The cast lets values such as 0xff be written as unsigned, stored as -1.
            result[i] = (byte) values[i];
        }
        return result;
    }

}
