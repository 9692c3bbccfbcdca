package v0;

import kotlin.sequences.Sequence;

import java.util.Iterator;
import java.util.List;

public abstract class c_2 extends h_2 {
    /**
     * Wraps the iterator in a sequence that is limited to one traversal.
     */
    public static Sequence a(Iterator iterator) {
        return f_2.a(iterator);
    }

    public static Iterable c(Sequence sequence) {
        return h_2.c(sequence);
    }

    /**
     * Collects every element of the sequence into a list, consuming it.
     */
    public static List d(Sequence sequence) {
        return h_2.d(sequence);
    }
}
