/*
 * A closed range of integers with step 1, compared and hashed by its bounds. Any range whose first
 * exceeds its last is empty, and all empty ranges are equal to one another and share the hash -1.
 */
package t0;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IntRange extends kotlin.ranges.IntProgression {
    public static final Companion companion = new Companion(null);
    /**
     * 1..0 is the shared empty instance.
     */
    private static final IntRange EMPTY = new IntRange(1, 0);

    public IntRange(int first, int last) {
        super(first, last, 1);
    }

    public static final IntRange getEmpty() {
        return EMPTY;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof IntRange)) {
            return false;
        }
        // Two empty ranges compare equal even when their bounds differ, so 5..2 equals 1..0.
        if (!isEmpty() || !((IntRange) other).isEmpty()) {
            if (getFirst() != ((IntRange) other).getFirst() || getLast() != ((IntRange) other).getLast()) {
                return false;
            }
        }
        return true;
    }

    public boolean contains(int value) {
        return getFirst() <= value && value <= getLast();
    }

    public Integer getEndInclusive() {
        return getLast();
    }

    public Integer getStart() {
        return getFirst();
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // For 3..7 this gives 3 * 31 + 7 = 100.
        return (getFirst() * 31) + getLast();
    }

    @Override
    public boolean isEmpty() {
        return getFirst() > getLast();
    }

    @Override
    public String toString() {
        return getFirst() + ".." + getLast();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final IntRange getEmpty() {
            return IntRange.getEmpty();
        }
    }
}
