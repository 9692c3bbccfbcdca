package util;

public final class LogicMath {
  public static final LogicMath INSTANCE = new LogicMath();

  private LogicMath() {
  }

  /**
   * The same angle in degrees within -180..180, so 350 becomes -10.
   */
  public final float normaliseAngle(float degrees) {
    // % keeps the sign of its left side: -350 stays -350 here and is then raised to 10.
    float angle = degrees % 360.0f;
    if (angle > 180.0f) {
      angle -= 360.0f;
    } else if (angle < -180.0f) {
      angle += 360.0f;
    }
    return angle;
  }
}
