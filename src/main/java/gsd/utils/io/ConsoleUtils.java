package gsd.utils.io;

import java.io.BufferedReader;
import java.io.Console;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 *
 * A toolbox for interacting with the console
 */
public class ConsoleUtils {

    // One reader for all calls, so that no call loses the lines that an earlier one buffered. It
    // is made again when System.in is replaced.
    private static InputStream stdin;

    private static BufferedReader reader;
    
    public static String readLine(String prompt) throws IOException
    {    
       return readLine(prompt,"");    
    }

    /**
     * An empty answer, just Enter, or the end of the input returns defaultValue.
     */
    public static String readLine(String prompt, String defaultValue) throws IOException
    {
       System.out.print(prompt);
        
       if (stdin != System.in)
       {
           stdin = System.in;
           reader = new BufferedReader(new InputStreamReader(stdin));
       }
       String userValue = reader.readLine();
        
       if (userValue == null || userValue.isEmpty())
           return defaultValue;
       
       return userValue;
    }
      
    public static String readPasswd() throws IOException
    {
        return readPasswd("Password: ");
    }
    
    public static String readPasswd(String prompt) throws IOException
    {
        String passwd;
        
        // System.console() is null when input or output is redirected, as under many IDEs. In that
        // case the password is read as ordinary echoed input.
        Console console = System.console();
        if (console == null)
        {
            passwd = readLine(prompt);
        }
        else
        {
            char passwordArray[] = console.readPassword(prompt);
            passwd = new String(passwordArray);
        }
        
        return passwd;
    
    }
   
}
