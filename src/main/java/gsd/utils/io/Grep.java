package gsd.utils.io;

import gsd.utils.predicate.Predicate;
import gsd.utils.processor.Processor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Arrays;
import java.util.Stack;

public class Grep {

    /**
     * Walks the tree under <code>rootDir</code> and hands every non-empty line
     * for which <code>linePredicate</code> holds to <code>lineProcessor</code>.
     * Directories are only descended into when <code>dirPredicate</code> holds,
     * files are only read when <code>filePredicate</code> holds.
     *
     * @param rootDir root of the traversal
     * @param dirPredicate predicate that must hold for a directory to be
     * traversed
     * @param filePredicate predicate that must hold for a file to be read
     * @param linePredicate predicate that must hold for a line to be processed
     * @param lineProcessor processor of the matching lines
     * @param stopFileIfItHolds stop reading the current file after the first
     * matching line
     * @param stopAllIfFileHolds stop the whole traversal after the first
     * matching line
     * @throws Exception
     */
    public static void grep(File rootDir, Predicate<File> dirPredicate, Predicate<File> filePredicate, Predicate<String> linePredicate, Processor<String> lineProcessor, boolean stopFileIfItHolds, boolean stopAllIfFileHolds) throws Exception {
        Stack<File> dirEntries = new Stack<File>();
        dirEntries.add(rootDir);
        while (!dirEntries.isEmpty()) {
            File dirEntry = dirEntries.pop();
            // Note: File represents both a dir and a file
            if (!dirEntry.isFile()) {
                if (dirPredicate.holds(dirEntry)) {
                    File[] children = dirEntry.listFiles();
                    if (children != null) {
                        dirEntries.addAll(Arrays.asList(children));
                    }
                }
            } else {
                if (filePredicate.holds(dirEntry)) {

                    BufferedReader reader = new BufferedReader(new FileReader(dirEntry));
                    System.out.println(">>> Checking " + dirEntry.getAbsolutePath());
                    try {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            if (!line.isEmpty()) {
                                if (linePredicate.holds(line)) {
                                    lineProcessor.process(line);
                                    if (stopAllIfFileHolds) {
                                        return;
                                    } else if (stopFileIfItHolds) {
                                        break;
                                    }
                                }
                            }
                        }
                    } finally {
                        reader.close();
                    }
                }
            }
        }
    }
}
