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
        Sequence<?> seq = c_2.a(Arrays.asList(1, 2).iterator());
        assertEquals(Arrays.asList(1, 2), c_2.d(seq));
        assertThrows(IllegalStateException.class, seq::iterator);
    }

    @Test
    public void toList() {
        assertEquals(Collections.emptyList(), c_2.d(SequencesKt.emptySequence()));
        assertEquals(List.of("a"), c_2.d(SequencesKt.sequenceOf("a")));
        assertEquals(List.of("a", "b", "c"), c_2.d(SequencesKt.sequenceOf("a", "b", "c")));
    }

    @Test
    public void asIterable() {
        StringBuilder sb = new StringBuilder();
        for (Object o : c_2.c(SequencesKt.sequenceOf("x", "y"))) sb.append(o);
        assertEquals("xy", sb.toString());
    }
}
