/*
 * Exercises the integer range helpers: clamping, ranges built by until and downTo, value equality
 * of IntRange, inclusive membership and the stepping iterator. list copies any Iterable into an
 * ArrayList, so results can be compared with Arrays.asList.
 */
package t0;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;
import org.junit.Test;

public class RangesTest {
    private static List<Integer> list(Iterable<Integer> it) {
        List<Integer> out = new ArrayList<>();
        it.forEach(out::add);
        return out;
    }

    @Test
    public void coerceClampsAndRejectsEmptyBounds() {
        assertEquals(0, Ranges.coerceIn(-3, 0, 10));
        assertEquals(10, Ranges.coerceIn(12, 0, 10));
        assertEquals(5, Ranges.coerceIn(5, 0, 10));
        // A lower bound above the upper bound is rejected rather than clamped against.
        assertThrows(IllegalArgumentException.class, () -> Ranges.coerceIn(5, 10, 0));
    }

    @Test
    public void maxAndMin() {
        assertEquals(7, Ranges.coerceAtLeast(2, 7));
        assertEquals(7, Ranges.coerceAtLeast(7, 2));
        assertEquals(2, Ranges.coerceAtMost(2, 7));
        assertEquals(2, Ranges.coerceAtMost(7, 2));
    }

    @Test
    public void untilAndDownTo() {
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), list(Ranges.until(0, 5)));
        // An exclusive end of Integer.MIN_VALUE leaves nothing below it. End minus one would wrap
        // to MAX_VALUE, so the shared empty range itself must come back.
        assertSame(IntRange.getEmpty(), Ranges.until(3, Integer.MIN_VALUE));
        assertEquals(Arrays.asList(3, 2, 1), list(Ranges.downTo(3, 1)));
    }

    @Test
    public void equalityAndHash() {
        // Both ranges have first greater than last, so both are empty. All empty ranges are equal
        // whatever their bounds, and they hash to -1.
        assertEquals(new IntRange(1, 0), new IntRange(5, 1));
        assertEquals(-1, new IntRange(5, 1).hashCode());
        assertEquals(new IntRange(2, 5), new IntRange(2, 5));
        assertEquals(new IntRange(2, 5).hashCode(), new IntRange(2, 5).hashCode());
        assertNotEquals(new IntRange(2, 5), new IntRange(2, 6));
        assertNotEquals(new IntRange(2, 5), new IntRange(3, 5));
        // 5 to 5 holds one element, so it is not equal to the empty 5 to 1.
        assertNotEquals(new IntRange(5, 5), new IntRange(5, 1));
    }

    @Test
    public void containsIsInclusive() {
        IntRange r = new IntRange(2, 4);
        assertTrue(r.contains(2) && r.contains(3) && r.contains(4));
        assertFalse(r.contains(1) || r.contains(5));
    }

    @Test
    public void iteratorStepsAndEnds() {
        // From 1 to 5 by step 2 the last value is included, giving 1, 3, 5. Once exhausted,
        // nextInt throws instead of going past 5.
        IntProgressionIterator it = new IntProgressionIterator(1, 5, 2);
        List<Integer> out = new ArrayList<>();
        while (it.hasNext()) out.add(it.nextInt());
        assertEquals(Arrays.asList(1, 3, 5), out);
        assertThrows(NoSuchElementException.class, it::nextInt);
        // A start above the end with a positive step yields nothing.
        IntProgressionIterator empty = new IntProgressionIterator(5, 1, 1);
        assertFalse(empty.hasNext());
        assertThrows(NoSuchElementException.class, empty::nextInt);
    }
}
