package math;

public final class IntMath {
  public static final IntMath INSTANCE = new IntMath();

  private IntMath() {
  }

  /**
   * The remainder of a divided by b, never negative for a positive b: mod(-1, 5) is 4.
   */
  public final int mod(int a, int b) {
    // For a negative b the result takes b's sign: mod(1, -5) is -4. A b of 0 throws
    // ArithmeticException.
    return ((a % b) + b) % b;
  }
}
