/*
 * Static helpers that clamp integers and longs and build integer ranges and progressions.
 */
package t0;

abstract class RangeFunctions extends RangesRoot {
    /**
     * Returns the larger of the two values, so second acts as a floor.
     */
    public static int coerceAtLeast(int first, int second) {
        return first < second ? second : first;
    }

    public static int coerceAtMost(int first, int second) {
        // Returns the smaller value; the long overload does the same for longs.
        return first > second ? second : first;
    }

    public static long coerceAtMost(long first, long second) {
        return first > second ? second : first;
    }

    /**
     * For example, coerceIn(12, 0, 10) returns 10.
     */
    public static int coerceIn(int value, int min, int max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        }
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * Counts down by one with both ends included; 5 downTo 2 gives 5, 4, 3, 2.
     */
    public static kotlin.ranges.IntProgression downTo(int from, int to) {
        return kotlin.ranges.IntProgression.Companion.fromClosedRange(from, to, -1);
    }

    public static IntRange until(int from, int to) {
        // to is excluded, so until(0, 3) is 0..2; at Integer.MIN_VALUE, to - 1 would wrap to the
        // maximum, so the empty range is returned instead.
        if (to <= Integer.MIN_VALUE) {
            return IntRange.companion.getEmpty();
        }
        return new IntRange(from, to - 1);
    }
}
