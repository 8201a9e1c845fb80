/*
 * Builds command text from a template by replacing each $n with the n-th argument, counted from 1,
 * and joining the template's non-blank lines with spaces. A per-line two-state scanner copies
 * plain text and collects the digits after each $. The file and string entry points both feed the
 * same reader-based builder.
 */
package gsd.utils.sql;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.Reader;
import java.io.StringReader;

public class SqlCommand {

    public static String buildFromReader(Reader r, Object... args) throws Exception {

        BufferedReader reader = new BufferedReader(r);
        StringBuilder buffer = new StringBuilder();

        String line;
        while ((line = reader.readLine()) != null) {

            // Skip blank lines
            if (line.trim().isEmpty()) {
                continue;
            }

            // 0: copying text, 1: reading the number of a $n argument
            byte state = 0;

            StringBuilder arg = null;
            // The added space ends a $n at the end of a line, so it is still substituted; e.g.
            // build("select $1 from $2", "id", "t") gives "select id from t" plus trailing spaces.
            line += ' ';

            for (int i = 0; i < line.length(); ++i) {

                switch (state) {
                    case 0:
                        if (line.charAt(i) == '$') {
                            arg = new StringBuilder();
                            state = 1;
                        } else {
                            buffer.append(line.charAt(i));
                        }
                        break;
                    case 1:
                        if (Character.isDigit(line.charAt(i))) {
                            arg.append(line.charAt(i));
                        } else {
                            if (arg.length() > 0) {
                                // $0, or n above args.length, indexes outside args and throws
                                // ArrayIndexOutOfBoundsException.
                                int narg = Integer.parseInt(arg.toString()) - 1;
                                buffer.append(args[narg]);
                            } else {
                                // A $ followed by no digit stays literal, so "$x" is copied as
                                // "$x".
                                buffer.append('$');
                            }
                            // A $ right after the number starts the next argument
                            if (line.charAt(i) == '$') {
                                arg = new StringBuilder();
                            } else {
                                buffer.append(line.charAt(i));
                                state = 0;
                            }
                        }

                }
            }
            // Stands in for the line break, so lines are joined by spaces.
            buffer.append(' ');
        }

        return buffer.toString();

    }

    public static String buildFromFile(String file, Object... args) throws Exception {
        // Try-with-resources closes the file; buildFromReader itself never closes its reader.
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            return buildFromReader(reader, args);
        }
    }

    /**
     * Builds a command from <code>cmd</code>, replacing each <code>$n</code>
     * with the n-th argument.
     *
     * @param cmd command template
     * @param args arguments, referenced from 1
     * @return the built command
     * @throws Exception
     */
    public static String build(String cmd, Object... args) throws Exception {
        return buildFromReader(new BufferedReader(new StringReader(cmd)), args);
    }
}
