/*
 * Holds a sprite with its own x, y, width, height and alpha. LevelBuilder creates one at an
 * entity's transform position, sized to its atlas region.
 */
package game.render;

import com.badlogic.gdx.graphics.g2d.Sprite;

import kotlin.jvm.internal.Intrinsics;

public final class PlacedSprite {
  private float x;
  private float y;
  private float width;
  private float height;
  private float alpha;
  private Sprite sprite;

  public PlacedSprite(float f, float f2, float f3, float f4) {
    this.x = f;
    this.y = f2;
    this.width = f3;
    this.height = f4;
    // -1 means no alpha has been assigned yet.
    this.alpha = -1.0f;
    this.sprite = new Sprite();
  }

  /**
   * Copies position, size and alpha but shares the same Sprite object, so changing the sprite
   * through the copy also changes it for the original.
   */
  public final PlacedSprite copy() {
    PlacedSprite placedSprite = new PlacedSprite(this.x, this.y, this.width, this.height);
    placedSprite.alpha = this.alpha;
    placedSprite.sprite = this.sprite;
    return placedSprite;
  }

  public final float getAlpha() {
    return this.alpha;
  }

  public final Sprite getSprite() {
    return this.sprite;
  }

  /**
   * Only position and size are reset; alpha and sprite stay as they were.
   */
  public final void clear() {
    this.x = 0.0f;
    this.y = 0.0f;
    this.width = 0.0f;
    this.height = 0.0f;
  }

  public final void setSprite(Sprite sprite) {
    Intrinsics.checkNotNullParameter(sprite, "<set-?>");
    this.sprite = sprite;
  }
}
