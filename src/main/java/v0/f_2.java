package v0;

import java.util.Iterator;

abstract class f_2 extends e_2 {
    /**
     * The sequence hands back the same iterator each time, so a second pass sees nothing.
     */
    public static b_2 a(Iterator iterator) {
        p0.h_2.f(iterator, "<this>");
        return b(new b_2() {
            @Override
            public Iterator iterator() {
                return iterator;
            }
        });
    }

    public static final b_2 b(b_2 sequence) {
        p0.h_2.f(sequence, "<this>");
        // Avoids wrapping twice when the sequence is already an a_2.
        return sequence instanceof a_2 ? sequence : new a_2(sequence);
    }
}
