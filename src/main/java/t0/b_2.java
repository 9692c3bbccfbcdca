package t0;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class b_2 extends IntIterator {
    private final int a;
    private final int b;
    private boolean c;
    private int d;

    /**
     * Decides emptiness up front: with step 2, first 1 and last 5 it yields 1, 3, 5, and with step
     * 1, first 5 and last 1 it yields nothing.
     */
    public b_2(int first, int last, int step) {
        this.a = step;
        this.b = last;
        this.c = step > 0 ? first <= last : first >= last;
        this.d = this.c ? first : last;
    }

    @Override
    public int nextInt() {
        int value = this.d;
        // Stops only on an exact match with last, so last must be reachable from first in whole
        // steps.
        if (value == this.b) {
            if (!this.c) {
                throw new NoSuchElementException();
            }
            // After last is returned the flag turns false; a later call throws
            // NoSuchElementException.
            this.c = false;
        } else {
            this.d = this.a + value;
        }
        return value;
    }

    @Override
    public boolean hasNext() {
        return this.c;
    }
}
