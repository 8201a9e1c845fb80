package gsd.utils.ipc;

import gsd.utils.processor.ErrorLineProcessor;
import gsd.utils.processor.Processor;
import gsd.utils.processor.ProcessorException;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * Can be used to run a shellscript.
 */
public class ShellScript {

    /**
     * Runs a file in the current directory with an empty environment.
     *
     * @param file script to execute
     * @return standard output of the script
     * @throws Exception
     */
    public static List<String> run(String file) throws Exception {
        return run(file, new String[0], new File(System.getProperty("user.dir")));
    }

    /**
     * Runs a file in the current directory with an empty environment.
     *
     *
     * @param file script to execute
     * @return standard output of the script
     * @throws Exception
     */
    public static List<String> run(File file) throws Exception {
        return run(file, new File(System.getProperty("user.dir")));
    }

    /**
     * Runs a file in the given directory with an empty environment.
     *
     * @param file script to execute
     * @param dir directory where execution takes place
     * @return standard output of the script
     * @throws Exception
     */
    public static List<String> run(String file, String dir) throws Exception {
        return run(file, new String[0], new File(dir));
    }

    /**
     * Runs a file in the given directory with an empty environment.
     *
     *
     * @param file script to execute
     * @param dir directory where execution takes place
     * @return standard output of the script
     * @throws Exception
     */
    public static List<String> run(File file, File dir) throws Exception {
        return run(new ProcessRunner(new String[]{file.getAbsolutePath()}, new String[0], dir));
    }

    /**
     * Runs a file in the given directory with the given environment.
     *
     * @param file script to execute
     * @param envp environment of the script
     * @param dir directory where execution takes place
     * @return standard output of the script
     * @throws Exception
     */
    public static List<String> run(String file, String[] envp, String dir) throws Exception {
        return run(file, envp, new File(dir));
    }

    /**
     * Runs a command in the given directory with the given environment.
     *
     * @param cmd command to execute
     * @param envp environment of the command
     * @param dir directory where execution takes place
     * @return standard output of the command
     * @throws Exception if the command wrote to its standard error
     */
    public static List<String> run(String cmd, String[] envp, File dir) throws Exception {
        return run(new ProcessRunner(cmd, envp, dir));
    }

    /**
     * Runs <code>runner</code>.
     *
     * @return standard output of the command
     * @throws Exception if the command wrote to its standard error
     */
    private static List<String> run(ProcessRunner runner) throws Exception {
        final List<String> stdout = new LinkedList<String>();
        Processor<String> stdoutProcessor = new Processor<String>() {

            @Override
            public void process(String o) throws ProcessorException {
                stdout.add(o);
            }
        };

        ErrorLineProcessor errProcessor = new ErrorLineProcessor();

        runner.run(stdoutProcessor, errProcessor);

        if (errProcessor.hasError()) {
            throw new Exception(errProcessor.getError());
        }

        return stdout;
    }
}
