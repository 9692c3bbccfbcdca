/*
 * Mutable axis-aligned bounding box of min and max X and Y, all zero until set.
 * LevelBuilder.computeExtent fills it by widening from extreme starting values.
 */
package game.render;

public final class Extent {
  private float minX;
  private float maxX;
  private float minY;
  private float maxY;

  public Extent() {
  }

  public final float getMinX() {
    return this.minX;
  }

  public final float getMaxX() {
    return this.maxX;
  }

  public final float getMinY() {
    return this.minY;
  }

  public final float getMaxY() {
    return this.maxY;
  }

  public final void setMinX(float f) {
    this.minX = f;
  }

  public final void setMaxX(float f) {
    this.maxX = f;
  }

  public final void setMinY(float f) {
    this.minY = f;
  }

  public final void setMaxY(float f) {
    this.maxY = f;
  }
}
