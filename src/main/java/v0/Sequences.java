/*
 * Static entry point for sequence helpers: asSequence forwards to SequenceSources, and asIterable
 * and toList forward to SequenceCollections, each returning that result unchanged.
 */
package v0;

import kotlin.sequences.Sequence;

import java.util.Iterator;
import java.util.List;

public abstract class Sequences extends SequenceCollections {
    public static Sequence asSequence(Iterator iterator) {
        return SequenceSources.asSequence(iterator);
    }

    public static Iterable asIterable(Sequence sequence) {
        return SequenceCollections.asIterable(sequence);
    }

    public static List toList(Sequence sequence) {
        return SequenceCollections.toList(sequence);
    }
}
