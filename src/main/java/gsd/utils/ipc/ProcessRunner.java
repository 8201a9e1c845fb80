package gsd.utils.ipc;

import gsd.utils.processor.ErrorLineProcessor;
import gsd.utils.processor.NilProcessor;
import gsd.utils.processor.Processor;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Responsible for running a process and collecting the stderr and stdout. The
 * two outputs are collected by two seperate threads, thus there is no deadlock.
 * Moreover, this class allows lazy processing of output lines by allowing the
 * user to plug-in a simple {@link Processor}. Also one can provide stop
 * conditionals on <code>Processor</code>.
 *
 * @see Processor
 */
public class ProcessRunner {

    /**
     * Command line used to execute the process.
     */
    private String cmd;
    /**
     * Argument list used instead of <code>cmd</code> when given.
     */
    private String[] cmdarray;
    /**
     * Environment used to execute the process.
     */
    private String[] envp;
    /**
     * Directory used to execute the process.
     */
    private File dir;
    /**
     * Exit value of the process.
     */
    int exitValue;

    public ProcessRunner(String cmd) throws Exception {
        this(cmd, Environment.asStringArray(), (File) null);
    }

    public ProcessRunner(String cmd, String[] envp) {
        this(cmd, envp, (File) null);
    }

    /**
     * Process the command in the <code>dir</code> directory. The environment is
     * set according to the system.
     *
     * @param cmd
     * @param dir
     */
    public ProcessRunner(String cmd, File dir) throws Exception {
        this(cmd, Environment.asStringArray(), dir);
    }

    public ProcessRunner(String cmd, String[] envp, String dir) {
        this(cmd, envp, new File(dir));
    }

    /**
     * Executes the process in the directory <code>dir</code>, and in the
     * environtment specified by <code>envp</code>.
     *
     * @param cmd
     * @param envp
     * @param dir
     */
    public ProcessRunner(String cmd, String[] envp, File dir) {
        this.cmd = cmd;
        this.envp = envp;
        this.dir = dir;
    }

    /**
     * Executes the argument list <code>cmdarray</code>, whose first element is
     * the program, so that no argument is split at its spaces.
     *
     * @param cmdarray
     * @param envp
     * @param dir
     */
    public ProcessRunner(String[] cmdarray, String[] envp, File dir) {
        this((String) null, envp, dir);
        this.cmdarray = cmdarray;
    }

    /**
     * Runs the process the standard output of which is discarded. The standard
     * output and the standard error are read by two seperate threads. Threads
     * are good to avoid deadlock situations where the one output stream is
     * blocked on the amount of data that can be stored in a buffer of the
     * hosting system.
     *
     * @throws Exception
     */
    public void run() throws Exception {
        run(new NilProcessor<String>(), new ErrorLineProcessor());
    }

    public void run(Processor<String> stdoutLineProcessor) throws Exception {
        run(stdoutLineProcessor, new ErrorLineProcessor());
    }

    /**
     * Runs the process and processes its outputs using the specified
     * {@link Processor}s. The standard output and the standard error are read
     * by two seperate threads. Threads are good to avoid deadlock situations
     * where the one output stream is blocked on the amount of data that can be
     * stored in a buffer of the hosting system.
     *
     * @param stdoutLineProcessor processor of the standard output lines
     * @param stderrLineProcessor processor of the standard error lines
     * @throws Exception
     */
    public void run(Processor<String> stdoutLineProcessor, ErrorLineProcessor stderrLineProcessor) throws Exception {

        Process p;

        if (cmdarray != null) {
            p = Runtime.getRuntime().exec(cmdarray, envp, dir);
        } else if (dir == null) {
            p = Runtime.getRuntime().exec(cmd, envp);
        } else {
            p = Runtime.getRuntime().exec(cmd, envp, dir);
        }

        final BufferedReader stdoutBuffer = new BufferedReader(new InputStreamReader(p.getInputStream()));
        final BufferedReader stderrBuffer = new BufferedReader(new InputStreamReader(p.getErrorStream()));

        // The first failure of stdoutLineProcessor; the pipe is still read to its end so that the
        // process can finish, and run throws the failure afterwards.
        final Exception[] failure = new Exception[1];

        Thread t1 = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    String line = null;
                    while ((line = stdoutBuffer.readLine()) != null) {
                        if (failure[0] == null && !stdoutLineProcessor.hasStopped()) {
                            try {
                                stdoutLineProcessor.process(line);
                            } catch (Exception e) {
                                failure[0] = e;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "stdoutReader");

        t1.start();

        Thread t2 = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    String line = null;
                    while ((line = stderrBuffer.readLine()) != null) {
                        if (!stderrLineProcessor.hasStopped()) {
                            stderrLineProcessor.process(line);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "stderrReader");

        t2.start();

        p.waitFor();

        exitValue = p.exitValue();
        // Wait for the threads to finish
        t1.join();
        t2.join();

        p.getInputStream().close();
        p.getErrorStream().close();
        p.destroy();

        if (failure[0] != null) {
            throw failure[0];
        }

        // There was an error
        if (getExitValue() != 0 && stderrLineProcessor.hasError()) {
            throw new Exception(stderrLineProcessor.getError());
        }

    }

    public int getExitValue() {
        return exitValue;
    }
}
