/*
 * Returns a copy of args one slot longer with newArg in the last slot; args stays unchanged.
 */
package gsd.utils.collection;

import java.util.Arrays;

public class ArraysUtils {


    @SuppressWarnings("Unchecked")
    public static <T> T[] add(T[] args, T newArg) throws Exception {

        T[] newArgs = Arrays.copyOf(args, args.length + 1);
        newArgs[args.length] = newArg;

        return newArgs;
    }


}
