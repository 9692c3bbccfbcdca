/*
 * Wraps a Java Iterator as a Kotlin Sequence and guards sequences with ConstrainedOnceSequence.
 */
package v0;

import kotlin.sequences.Sequence;

import java.util.Iterator;

abstract class SequenceSources extends SequencesRoot {
    public static Sequence asSequence(Iterator iterator) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iterator, "<this>");
        // The wrapper returns the same iterator on every call, so it is spent after one pass; it
        // is therefore passed through constrainOnce.
        return constrainOnce(new Sequence() {
            @Override
            public Iterator iterator() {
                return iterator;
            }
        });
    }

    public static final Sequence constrainOnce(Sequence sequence) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sequence, "<this>");
        // Avoids wrapping twice when the sequence is already a ConstrainedOnceSequence.
        return sequence instanceof ConstrainedOnceSequence ? sequence : new ConstrainedOnceSequence(sequence);
    }
}
