package selsatec.testamentbible.bible.util;

import java.util.ArrayList;
import java.util.Arrays;

public class Literals {
    /** A new modifiable list of the items. */
    @SafeVarargs
    public static <T> java.util.List<T> List(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
