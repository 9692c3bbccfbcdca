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
        assertEquals(0, d_2.d(-3, 0, 10));
        assertEquals(10, d_2.d(12, 0, 10));
        assertEquals(5, d_2.d(5, 0, 10));
        assertThrows(IllegalArgumentException.class, () -> d_2.d(5, 10, 0));
    }

    @Test
    public void maxAndMin() {
        assertEquals(7, d_2.a(2, 7));
        assertEquals(7, d_2.a(7, 2));
        assertEquals(2, d_2.b(2, 7));
        assertEquals(2, d_2.b(7, 2));
    }

    @Test
    public void untilAndDownTo() {
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), list(d_2.f(0, 5)));
        assertSame(c_2.e(), d_2.f(3, Integer.MIN_VALUE));
        assertEquals(Arrays.asList(3, 2, 1), list(d_2.e(3, 1)));
    }

    @Test
    public void equalityAndHash() {
        assertEquals(new c_2(1, 0), new c_2(5, 1));
        assertEquals(-1, new c_2(5, 1).hashCode());
        assertEquals(new c_2(2, 5), new c_2(2, 5));
        assertEquals(new c_2(2, 5).hashCode(), new c_2(2, 5).hashCode());
        assertNotEquals(new c_2(2, 5), new c_2(2, 6));
        assertNotEquals(new c_2(2, 5), new c_2(3, 5));
        assertNotEquals(new c_2(5, 5), new c_2(5, 1));
    }

    @Test
    public void containsIsInclusive() {
        c_2 r = new c_2(2, 4);
        assertTrue(r.f(2) && r.f(3) && r.f(4));
        assertFalse(r.f(1) || r.f(5));
    }

    @Test
    public void iteratorStepsAndEnds() {
        b_2 it = new b_2(1, 5, 2);
        List<Integer> out = new ArrayList<>();
        while (it.hasNext()) out.add(it.nextInt());
        assertEquals(Arrays.asList(1, 3, 5), out);
        assertThrows(NoSuchElementException.class, it::nextInt);
        b_2 empty = new b_2(5, 1, 1);
        assertFalse(empty.hasNext());
        assertThrows(NoSuchElementException.class, empty::nextInt);
    }
}
