/*
 * Makes the range helpers callable as static methods of Ranges, each passing its arguments
 * unchanged and in order to the same-named RangeFunctions method.
 */
package t0;

/**
 * Public static entry point that forwards each call to the helpers in RangeFunctions.
 */
public abstract class Ranges extends RangeFunctions {
    public static int coerceAtLeast(int first, int second) {
        return RangeFunctions.coerceAtLeast(first, second);
    }

    public static int coerceAtMost(int first, int second) {
        return RangeFunctions.coerceAtMost(first, second);
    }

    /**
     * Long overload of coerceAtMost; Java picks it whenever either argument is a long.
     */
    public static long coerceAtMost(long first, long second) {
        return RangeFunctions.coerceAtMost(first, second);
    }

    public static int coerceIn(int value, int min, int max) {
        return RangeFunctions.coerceIn(value, min, max);
    }

    public static kotlin.ranges.IntProgression downTo(int from, int to) {
        return RangeFunctions.downTo(from, to);
    }

    public static IntRange until(int from, int to) {
        return RangeFunctions.until(from, to);
    }
}
