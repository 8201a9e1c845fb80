/*
 * Checks the small string helpers: quoting in double quotes, repeating a string, the text of the
 * comma Separator, and DefaultFormatter, which turns 12 into "12".
 */
package gsd.utils.string;

import static org.junit.Assert.*;

import org.junit.Test;

public class StringTest {

    @Test
    public void stringHelpers() {
        assertEquals("\"s\"", StringUtils.quote("s"));
        assertEquals("ababab", StringUtils.repeat("ab", 3));
        assertEquals(",", Separator.COMMA.toString());
        assertEquals("12", new DefaultFormatter<Integer>().format(12));
    }
}
