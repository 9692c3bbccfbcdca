/*
 * Checks the helpers that bridge Kotlin sequences to Java lists and iterables.
 */
package v0;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import org.junit.Test;

public class SequencesTest {
    @Test
    public void wrappedIteratorIsSingleUse() {
        Sequence<?> seq = Sequences.asSequence(Arrays.asList(1, 2).iterator());
        assertEquals(Arrays.asList(1, 2), Sequences.toList(seq));
        // A sequence made from an iterator can be walked once; asking for a second iterator
        // throws, because the wrapped iterator is already used up.
        assertThrows(IllegalStateException.class, seq::iterator);
    }

    @Test
    public void toList() {
        // Empty, one-element and many-element sequences each convert to a list in order.
        assertEquals(Collections.emptyList(), Sequences.toList(SequencesKt.emptySequence()));
        assertEquals(List.of("a"), Sequences.toList(SequencesKt.sequenceOf("a")));
        assertEquals(List.of("a", "b", "c"), Sequences.toList(SequencesKt.sequenceOf("a", "b", "c")));
    }

    @Test
    public void asIterable() {
        StringBuilder sb = new StringBuilder();
        // asIterable lets a plain for-each loop walk the sequence in its order.
        for (Object o : Sequences.asIterable(SequencesKt.sequenceOf("x", "y"))) sb.append(o);
        assertEquals("xy", sb.toString());
    }
}
