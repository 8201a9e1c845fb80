/*
 * Runs small shell scripts written to a temporary folder to check the process helpers. Environment
 * mirrors System.getenv, and ProcessRunner feeds standard output and standard error line by line
 * to separate processors and keeps the exit value. ShellScript returns a script's output as a
 * list, and ScriptUtils builds a script path from a class's package. Every script is started
 * through a /bin/sh shebang.
 */
package gsd.utils.ipc;

import gsd.utils.processor.ErrorLineProcessor;
import gsd.utils.processor.Processor;
import gsd.utils.processor.ProcessorException;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IpcTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The body is written behind a sh shebang and the file is marked executable, so its path can
     * be run directly as a command.
     */
    private File script(String body) throws Exception {
        File f = tmp.newFile();
        Files.write(f.toPath(), ("#!/bin/sh\n" + body + "\n").getBytes());
        f.setExecutable(true);
        return f;
    }

    @Test
    public void environmentIsTheProcessEnvironment() throws Exception {
        assertEquals(System.getenv(), new Environment().asMap());
        String[] env = Environment.asStringArray();
        assertEquals(System.getenv().size(), env.length);
        assertTrue(Arrays.asList(env).contains("PATH=" + System.getenv("PATH")));
    }

    @Test
    public void processRunnerHandsOnBothOutputs() throws Exception {
        File dir = tmp.newFolder();
        // The script echoes a variable set only in the given environment, prints its working
        // folder, and writes one line to standard error.
        ProcessRunner runner = new ProcessRunner(script("echo \"$GREETING\"; pwd; echo warn >&2").getPath(),
                new String[]{"GREETING=hi"}, dir);
        final List<String> stdout = new LinkedList<>();
        ErrorLineProcessor stderr = new ErrorLineProcessor();
        runner.run(new Processor<String>() {
            @Override
            public void process(String line) {
                stdout.add(line);
            }
        }, stderr);
        // pwd may print a resolved form of the temporary folder, so the expected path is the
        // canonical one.
        assertEquals(Arrays.asList("hi", dir.getCanonicalPath()), stdout);
        assertEquals("warn", stderr.getError());
        assertEquals(0, runner.getExitValue());
    }

    @Test(timeout = 60000)
    public void processRunnerThrowsTheFirstErrorLineOnFailure() throws Exception {
        // On a nonzero exit, run throws with the first standard-error line as its message, and the
        // exit value is still recorded.
        ProcessRunner runner = new ProcessRunner(script("echo first >&2; echo second >&2; exit 3").getPath());
        try {
            runner.run();
            fail();
        } catch (Exception e) {
            assertEquals("first", e.getMessage());
        }
        assertEquals(3, runner.getExitValue());
        // More output than a pipe holds, and a processor that fails on the first line
        try {
            // seq writes more than a pipe buffer holds, yet the processor's exception has to reach
            // the caller instead of the run blocking on a full pipe; the test timeout turns such a
            // hang into a failure.
            new ProcessRunner(script("seq 1 100000").getPath()).run(new Processor<String>() {
                @Override
                public void process(String line) throws ProcessorException {
                    throw new ProcessorException(new Exception(line));
                }
            });
            fail();
        } catch (ProcessorException e) {
            assertEquals("1", e.getCause().getMessage());
        }
    }

    @Test
    public void shellScriptReturnsItsOutput() throws Exception {
        File dir = tmp.newFolder();
        File spaced = new File(tmp.newFolder("a b"), "s.sh");
        // The folder name contains a space, which checks that the script path is not split on
        // whitespace.
        script("echo a; echo b").renameTo(spaced);
        assertEquals(Arrays.asList("a", "b"), ShellScript.run(spaced));
        // The second argument is the working folder for the script.
        assertEquals(Arrays.asList(dir.getCanonicalPath()), ShellScript.run(script("pwd").getPath(), dir.getPath()));
        try {
            // Output on standard error makes run throw with that line, even though the script
            // exits with 0.
            ShellScript.run(script("echo out; echo oops >&2"));
            fail();
        } catch (Exception e) {
            assertEquals("oops", e.getMessage());
        }
    }

    @Test
    public void scriptIsFoundUnderItsPackageName() throws Exception {
        // The file name is the class's package, a dot and the script name, placed under the given
        // folder.
        assertEquals("scripts" + File.separator + "gsd.utils.ipc.run.sh", ScriptUtils.find("scripts", IpcTest.class, "run.sh"));
    }
}
