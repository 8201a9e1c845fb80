/*
 * Tests the I/O helpers against a small tree that is rebuilt in a temporary folder before each
 * test. The helpers covered are console prompts read from a replaced System.in, Debug's indented
 * output, file creation, copying and deletion, and recursive search with filters, ignored folders
 * and a stop condition. Path and name helpers are checked too, along with Grep, which walks files
 * and hands the lines it keeps to a Processor. Tests that swap System.in, out or err restore them
 * in a finally block, so later tests print normally.
 */
package gsd.utils.io;

import gsd.utils.predicate.Continue;
import gsd.utils.predicate.Predicate;
import gsd.utils.processor.Processor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IoTest {

    private static final String NL = System.getProperty("line.separator");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * This is the root of the per-test tree; TemporaryFolder removes it after each test.
     */
    private File root;

    @Before
    public void makeTree() throws Exception {
        root = tmp.getRoot();
        // a.txt holds an empty line and a "#" comment line between "one" and "two", which the
        // line-count and grep checks rely on.
        write("a.txt", "one" + NL + NL + "#skip" + NL + "two" + NL);
        write("sub/b.txt", "three" + NL);
        write("sub/c.log", "four" + NL);
        // d.txt has no trailing newline; its folder "skip" is the one excluded by name in the
        // search and grep checks.
        write("skip/d.txt", "five");
    }

    private File write(String name, String content) throws Exception {
        // Names such as "sub/b.txt" are nested, so createNewFile is expected to create the missing
        // parent folder as well.
        File f = FileUtils.createNewFile(new File(root, name).getPath());
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /**
     * Results are compared as sets, so the order in which the tree is visited does not matter.
     */
    private Set<File> files(String... names) {
        Set<File> set = new HashSet<>();
        for (String name : names) {
            set.add(new File(root, name));
        }
        return set;
    }

    @Test
    public void consoleReadsALineOrTheDefault() throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream prompts = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(prompts, true));
            // Two lines are queued, "typed" and then an empty line; the empty line makes readLine
            // fall back to its default.
            System.setIn(new ByteArrayInputStream(("typed" + NL + NL).getBytes()));
            assertEquals("typed", ConsoleUtils.readLine("? ", "def"));
            assertEquals("def", ConsoleUtils.readLine("? ", "def"));
            System.setIn(new ByteArrayInputStream(("secret" + NL).getBytes()));
            assertEquals("secret", ConsoleUtils.readPasswd());
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        // Each read prints its prompt once with no newline, and readPasswd uses "Password: " as
        // its prompt.
        assertEquals("? ? Password: ", prompts.toString());
    }

    @Test
    public void debugIndentsByOneStepWhenEnabled() {
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(printed, true));
            // Both streams feed one buffer, so any output from the disabled Debug, on either
            // stream, would show up in the final comparison.
            System.setErr(new PrintStream(printed, true));
            // With an indent step of 2, levels 0, 1, 2, 1 print with 0, 2, 4 and 2 leading spaces.
            Debug debug = new Debug(true, 2);
            debug.printMsg("hello");
            debug.incrementIndentLevel();
            debug.printMsg("hello");
            debug.incrementIndentLevel();
            debug.printMsg("hello");
            debug.decrementIndentLevel();
            debug.printMsg("hello");
            Debug quiet = new Debug(false, 2);
            quiet.printMsg("hidden");
            quiet.printStackTrace(new Exception("hidden"));
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        assertEquals("hello" + NL + "  hello" + NL + "    hello" + NL + "  hello" + NL, printed.toString());
    }

    @Test
    public void debugRejectsNegativeIndentation() {
        try {
            new Debug(true, -1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        Debug debug = new Debug(true, 2);
        debug.incrementIndentLevel();
        debug.decrementIndentLevel();
        try {
            // Dropping below level zero throws.
            debug.decrementIndentLevel();
            fail();
        } catch (RuntimeException expected) {
        }
        // The one-argument constructor still allows a balanced increment and decrement.
        Debug noStep = new Debug(true);
        noStep.incrementIndentLevel();
        noStep.decrementIndentLevel();
    }

    @Test
    public void filesAreCreatedAndDeleted() throws Exception {
        File dir = FileUtils.createTempDir("gsd");
        assertTrue(dir.isDirectory());
        // The intermediate folders a and b do not exist yet, so createNewFiles makes them.
        File[] created = FileUtils.createNewFiles(dir + "/a/b/c.txt", dir + "/d.txt");
        assertTrue(created[0].isFile() && created[1].isFile());
        // deleteFile removes the folder together with everything inside it.
        FileUtils.deleteFile(dir);
        assertFalse(dir.exists());

        // nanoTime makes the name unlikely to clash in the shared system temp folder, which
        // TemporaryFolder does not clean.
        String name = "gsd-utils-" + System.nanoTime();
        File folder = FileUtils.createFolderInSystemTemp(name);
        File file = FileUtils.createFileInSystemTemp(name + ".txt");
        assertTrue(folder.isDirectory());
        assertTrue(file.isFile());
        Files.write(file.toPath(), "kept".getBytes());
        // Creating an existing file a second time keeps its content instead of truncating it.
        FileUtils.createFileInSystemTemp(name + ".txt");
        assertEquals("kept", new String(Files.readAllBytes(file.toPath())));
        FileUtils.deleteFiles(folder.getPath(), file.getPath());
        assertFalse(folder.exists() || file.exists());
    }

    @Test
    public void findMatchesInTheTree() {
        // The pattern matches at any depth, so both sub and skip are searched, while c.log is left
        // out.
        assertEquals(files("a.txt", "sub/b.txt", "skip/d.txt"), new HashSet<>(FileUtils.find(root, ".*\\.txt")));
        // find with TRUE also returns folders, whereas findFiles returns only regular files.
        assertTrue(FileUtils.find(root, Predicate.TRUE).containsAll(files("sub", "skip")));
        assertEquals(files("a.txt", "sub/b.txt", "sub/c.log", "skip/d.txt"), new HashSet<>(FileUtils.findFiles(root, Predicate.TRUE)));
    }

    @Test
    public void findSkipsIgnoredFoldersAndStopsWhenTold() {
        // Nothing under a folder in the ignore set is searched, so skip/d.txt is missing.
        assertEquals(files("a.txt", "sub/b.txt"), new HashSet<>(FileUtils.findFiles(root, ".*\\.txt", files("skip"))));

        final int[] asked = {0};
        // stop is false on the first call, where 0 > 0, and true on every later call, so the
        // search halts after a single entry.
        Continue once = () -> asked[0]++ > 0;
        assertEquals(1, FileUtils.find(root, Predicate.TRUE, once).size());
    }

    @Test
    public void namesAndPaths() throws Exception {
        // Only the part after the last dot counts, and a name without any dot gives "".
        assertEquals("gz", FileUtils.getExtension("archive.tar.gz"));
        assertEquals("", FileUtils.getExtension(new File("README")));
        // A path that does not exist yields null rather than a File.
        assertNull(FileUtils.get(new File(root, "missing").getPath()));
        assertEquals(new File(root, "a.txt"), FileUtils.get(new File(root, "a.txt").getPath()));
        assertEquals("x/y", FileUtils.getRelativePath(new File("/p"), new File("/p/x/y")));
        // The base given does not change the answer for "./x/y"; the test expects "x/y" in each
        // case.
        assertEquals("x/y", FileUtils.getRelativePath(new File("/p"), new File("./x/y")));
        assertEquals("x/y", FileUtils.getRelativePath(new File("p"), new File("./x/y")));
        // For a folder, only its own name comes back; for a file, the full path of its parent.
        assertEquals("sub", FileUtils.getDirectoryName(new File(root, "sub").getPath()));
        assertEquals(new File(root, "sub").getPath(), FileUtils.getDirectoryName(new File(root, "sub/b.txt").getPath()));
    }

    @Test
    public void copyAndCountLines() throws Exception {
        File a = new File(root, "a.txt");
        File copy = FileUtils.copy(a, new File(root, "copy.txt"));
        File backup = FileUtils.createTempCopy(a);
        backup.deleteOnExit();
        assertArrayEquals(Files.readAllBytes(a.toPath()), Files.readAllBytes(copy.toPath()));
        assertArrayEquals(Files.readAllBytes(a.toPath()), Files.readAllBytes(backup.toPath()));
        // a.txt counts four lines, because its empty line and its comment line count too.
        assertEquals(4, FileUtils.countLines(copy));
    }

    @Test
    public void grepHandsOnMatchingLines() throws Exception {
        Predicate<File> txt = new Predicate<File>() {
            @Override
            public boolean holds(File f) {
                return f.getName().endsWith(".txt");
            }
        };
        Predicate<File> notSkip = new Predicate<File>() {
            @Override
            public boolean holds(File f) {
                return !f.getName().equals("skip");
            }
        };
        Predicate<String> noComment = new Predicate<String>() {
            @Override
            public boolean holds(String line) {
                return !line.startsWith("#");
            }
        };
        final List<String> lines = new LinkedList<>();
        Processor<String> collect = new Processor<String>() {
            @Override
            public void process(String line) {
                lines.add(line);
            }
        };

        Grep.grep(root, notSkip, txt, noComment, collect, false, false);
        // The lines are sorted so the check does not depend on the order in which files are
        // visited.
        Collections.sort(lines);
        // The skip folder and the .log file are excluded, and a.txt's empty line is not passed on
        // even though noComment would keep it.
        assertEquals(Arrays.asList("one", "three", "two"), lines);

        lines.clear();
        // With the first flag set, only the first kept line of each file is passed on, so a.txt
        // gives "one" but not "two".
        Grep.grep(root, notSkip, txt, noComment, collect, true, false);
        Collections.sort(lines);
        assertEquals(Arrays.asList("one", "three"), lines);

        lines.clear();
        // With the last flag set, grep stops after the first kept line anywhere in the tree.
        Grep.grep(root, Predicate.TRUE, txt, noComment, collect, false, true);
        assertEquals(1, lines.size());
    }
}
