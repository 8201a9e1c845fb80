import gsd.utils.collection.ListUtils;
import gsd.utils.csv.CSV;
import gsd.utils.numeric.SafeLong;
import gsd.utils.sql.SqlCommand;

import java.util.Arrays;
import java.util.List;

/**
 * Calls a few of the library's jobs on its own input and prints what they return.
 * Run after the build: java -cp target/classes examples/Example.java
 */
public class Example {

    public static void main(String[] args) throws Exception {
        List<String> words = Arrays.asList("alpha", "beta", "gamma");
        System.out.println("ListUtils.format from 1: " + ListUtils.format(words, 1, ","));

        CSV csv = new CSV(2);
        csv.addHeader("name", "score");
        csv.addLine("ann", "3");
        csv.addLine("bob", "5");
        System.out.print("CSV:\n" + csv);

        System.out.println("SqlCommand.build: " + SqlCommand.build("select * from t where id = $1", 42));

        SafeLong count = new SafeLong(Long.MAX_VALUE - 1);
        System.out.println("SafeLong.increment: " + count.increment());
        try {
            count.increment();
        } catch (ArithmeticException e) {
            System.out.println("SafeLong overflow: " + e.getMessage());
        }
    }
}
