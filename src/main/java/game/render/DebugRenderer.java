/*
 * Draws the Box2D physics world held by PhysicsSystem.factory over the game camera for debugging.
 * The constructor prepares the Box2D debug renderer, a font, a colour and the 'debug' atlas
 * region. renderDebug draws the world each frame, renderOverlay only checks its argument, and
 * dispose frees the renderer and the font.
 */
package game.render;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;

import app.assets.Assets;
import kotlin.jvm.internal.Intrinsics;
import penguin.game.PhysicsSystem;

public final class DebugRenderer {
  private final Assets assets;
  private final Box2DDebugRenderer box2dRenderer;
  private final Matrix4 matrix;
  private final BitmapFont font;
  private final TextureRegion region;
  private final Color color;

  public DebugRenderer(Assets assets) {
    Intrinsics.checkNotNullParameter(assets, "assets");
    this.assets = assets;
    // The flags follow libGDX order: bodies, joints, AABBs (off), inactive bodies, velocities and
    // contacts.
    this.box2dRenderer = new Box2DDebugRenderer(true, true, false, true, true, true);
    this.matrix = new Matrix4();
    this.font = new BitmapFont();
    // A missing 'debug' region makes the null check throw at construction time.
    TextureAtlas.AtlasRegion region = assets.getImagesAtlas().findRegion("debug");
    Intrinsics.checkNotNullExpressionValue(region, "findRegion(...)");
    this.region = region;
    this.color = new Color();
  }

  public final void renderDebug(SpriteBatch batch, OrthographicCamera camera) {
    Intrinsics.checkNotNullParameter(batch, "batch");
    Intrinsics.checkNotNullParameter(camera, "camera");
    batch.begin();
    // The camera matrix is copied before scaling so the camera itself is left untouched; the
    // factor of 100 makes one physics unit span 100 camera units.
    this.matrix.set(camera.combined);
    this.matrix.scale(100.0f, 100.0f, 1.0f);
    this.box2dRenderer.render(PhysicsSystem.factory.getWorld(), this.matrix);
    batch.end();
  }

  public final void renderOverlay(SpriteBatch batch) {
    Intrinsics.checkNotNullParameter(batch, "batch");
  }

  public final void dispose() {
    this.box2dRenderer.dispose();
    this.font.dispose();
  }
}
