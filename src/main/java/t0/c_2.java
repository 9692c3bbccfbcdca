package t0;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class c_2 extends kotlin.ranges.IntProgression {
    public static final a_2 f = new a_2(null);
    /**
     * Shared empty range, with 1 greater than 0.
     */
    private static final c_2 i = new c_2(1, 0);

    public c_2(int first, int last) {
        super(first, last, 1);
    }

    public static final c_2 e() {
        return i;
    }

    /**
     * Every empty range equals every other empty range whatever its bounds, and hashCode returns
     * -1 for all of them to match.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof c_2)) {
            return false;
        }
        if (!isEmpty() || !((c_2) other).isEmpty()) {
            if (getFirst() != ((c_2) other).getFirst() || getLast() != ((c_2) other).getLast()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Both bounds are inclusive: 2..4 contains 2, 3 and 4.
     */
    public boolean f(int value) {
        return getFirst() <= value && value <= getLast();
    }

    public Integer g() {
        return Integer.valueOf(getLast());
    }

    public Integer h() {
        return Integer.valueOf(getFirst());
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // For 2..5 this gives 2*31+5 = 67.
        return (getFirst() * 31) + getLast();
    }

    @Override
    public boolean isEmpty() {
        return getFirst() > getLast();
    }

    @Override
    public String toString() {
        // Prints the bounds as stored, so an empty range shows as e.g. "1..0".
        return getFirst() + ".." + getLast();
    }

    public static final class a_2 {
        private a_2() {
        }

        public a_2(DefaultConstructorMarker marker) {
            this();
        }

        public final c_2 a() {
            return c_2.e();
        }
    }
}
