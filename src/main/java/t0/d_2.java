package t0;

/**
 * Public static entry point that forwards each call to the helpers in f_2.
 */
public abstract class d_2 extends f_2 {
    public static int a(int first, int second) {
        return f_2.a(first, second);
    }

    public static int b(int first, int second) {
        return f_2.b(first, second);
    }

    public static long c(long first, long second) {
        return f_2.c(first, second);
    }

    public static int d(int value, int min, int max) {
        return f_2.d(value, min, max);
    }

    public static kotlin.ranges.IntProgression e(int from, int to) {
        return f_2.e(from, to);
    }

    public static c_2 f(int from, int to) {
        return f_2.f(from, to);
    }
}
