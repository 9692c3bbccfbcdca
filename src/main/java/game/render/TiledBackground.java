/*
 * Draws a horizontal strip of background tiles around a point, cycling through five tile regions
 * so the pattern repeats every five tile widths. drawNear uses the bottom tiles with a
 * caller-given alpha, and drawFar uses the top tiles raised by 150 at full alpha. Both go through
 * drawTiled, whose batch.draw calls need a batch that has already begun.
 */
package game.render;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import app.assets.Assets;
import kotlin.jvm.internal.Intrinsics;
import math.IntMath;

public final class TiledBackground {

  public static final TiledBackground INSTANCE = new TiledBackground();

  private TiledBackground() {
  }

  private void drawTiled(SpriteBatch batch, TextureRegion[] pieces, Vector2 originPos, float horizontalMargin, float initMaxX, @SuppressWarnings("SameParameterValue") int yOff, float alphaBG) {
    Color originalColor = batch.getColor();
    batch.setColor(originalColor.r, originalColor.g, originalColor.b, alphaBG);

    float halfMaxX = initMaxX / 2.0f;
    // Every piece is drawn at the first piece's size, and pieces needs at least five entries
    // because index cycles from 0 to 4.
    float pieceWidth = pieces[0].getRegionWidth();
    float pieceHeight = pieces[0].getRegionHeight();
    // The (int) casts truncate toward zero, so for negative positions the start rounds up: X -250
    // with 100-wide tiles gives -200, not -300.
    float minXPrev = (int) (originPos.x / pieceWidth) * pieceWidth;
    // The strip starts margin/width + 2 tiles left of that point. For example, X 250, width 100
    // and margin 300 give minXPrev 200, minXNext -300 and maxXNext 500, so nine tiles are drawn.
    float minXNext = minXPrev - ((int) (horizontalMargin / pieceWidth) + 2) * pieceWidth;
    float maxXNext = minXNext + horizontalMargin + ((int) (horizontalMargin / pieceWidth) + 2) * pieceWidth;
    // The tile sequence repeats every 5 pieces
    int index = IntMath.INSTANCE.mod((int) (minXNext / pieceWidth), 5);
    float x = minXNext;
    while (x <= maxXNext) {
      int xMap = IntMath.INSTANCE.mod((int) x, (int) pieceWidth);
      float xWorld = x - xMap;
      // Each tile's bottom sits at originPos.y minus half of maxX, plus yOff.
      batch.draw(pieces[index], xWorld, originPos.y - halfMaxX + yOff, pieceWidth, pieceHeight);
      x += pieceWidth;
      index++;
      index = index % 5;
    }

    // The batch alpha is left at 1 afterwards, whatever it was on entry.
    batch.setColor(originalColor.r, originalColor.g, originalColor.b, 1f);
  }

  public void drawNear(SpriteBatch batch, Vector2 originPos, float alphaBG, float margin, float maxX, Assets assets) {
    Intrinsics.checkNotNullParameter(batch, "batch");
    Intrinsics.checkNotNullParameter(originPos, "originPos");
    Intrinsics.checkNotNullParameter(assets, "assets");
    drawTiled(batch, assets.getBottomTiles(), originPos, margin, maxX, 0, alphaBG);
  }

  public void drawFar(SpriteBatch batch, Vector2 originPos, float margin, float maxX, Assets assets) {
    Intrinsics.checkNotNullParameter(batch, "batch");
    Intrinsics.checkNotNullParameter(originPos, "originPos");
    Intrinsics.checkNotNullParameter(assets, "assets");
    drawTiled(batch, assets.getTopTiles(), originPos, margin, maxX, 150, 1.0f);
  }
}
