package v0;

import kotlin.sequences.Sequence;

import java.util.Iterator;

abstract class f_2 extends e_2 {
    /**
     * The sequence hands back the same iterator each time, so a second pass sees nothing.
     */
    public static Sequence a(Iterator iterator) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iterator, "<this>");
        return b(new Sequence() {
            @Override
            public Iterator iterator() {
                return iterator;
            }
        });
    }

    public static final Sequence b(Sequence sequence) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sequence, "<this>");
        // Avoids wrapping twice when the sequence is already an a_2.
        return sequence instanceof a_2 ? sequence : new a_2(sequence);
    }
}
