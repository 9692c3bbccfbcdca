/*
 * Draws one frame of the scene in layers: far background, popups behind items, a near background
 * layer, then every entity with a transform and sprite in ascending render depth. A second near
 * layer and the popups in front follow. Entities are resorted each frame, and each sprite is
 * centred on its transform position, rotated about its centre and flipped when the entity is not
 * facing right.
 */
package penguin.game;

import app.assets.Assets;
import app.game.PenguinGame;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.steve.penguin.entity.component.SpriteComponent;
import com.steve.penguin.entity.component.TransformComponent;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import game.render.PlacedSprite;
import game.render.TiledBackground;
import com.badlogic.ashley.systems.SortedIteratingSystem;
import world.GameWorld;

import java.util.Comparator;

public final class SpriteRenderSystem extends SortedIteratingSystem {

	public SpriteRenderSystem(SpriteBatch batch, OrthographicCamera camera, PenguinGame penguinGame, Assets assets) {
		// The static depthOrder is initialised when the class loads, so it is already set when the
		// constructor passes it here.
		super(Family.all(TransformComponent.class,
		        SpriteComponent.class).get(), depthOrder);
		this.penguinGame = penguinGame;
		this.batch = batch;
		this.camera = camera;
		this.assets = assets;
	}

	private final Assets assets;

	private final SpriteBatch batch;

	private final OrthographicCamera camera;

	private final PenguinGame penguinGame;

	/**
	 * The delta time is passed to processEntity as dTime, where it is not used.
	 */
	private void drawAll(float deltaTime) {

		// Walks the sorted entity list in order, so lower depths are drawn first and later sprites
		// cover them.
		int sz = getEntities().size();
		for (int i = 0; i < sz; ++i) {
			processEntity(getEntities().get(i), deltaTime);
		}
	}

	private void drawSprite(PlacedSprite ps, Rectangle pos,
	        float rotation, boolean flipHorizontally) {

		Sprite sprite = ps.getSprite();

		sprite.setRegion(sprite);
		// An origin at the sprite's centre makes rotation turn about the middle. Subtracting half
		// the size below makes pos.x and pos.y mark the centre.
		sprite.setOrigin(sprite.getWidth() / 2.0f, sprite.getHeight() / 2.0f);
		float x = pos.x;
		float y = pos.y;
		sprite.setRotation(rotation);

		sprite.setPosition(x - sprite.getWidth() / 2.0f, y - sprite.getHeight() / 2.0f);
		sprite.setFlip(flipHorizontally, false);
		// A negative alpha leaves the sprite's current alpha unchanged.
		if (ps.getAlpha() >= 0) {
			sprite.setAlpha(ps.getAlpha());
		}

		sprite.draw(batch);
	}

	@Override
	public void update(float deltaTime) {
		// Depths can change between frames, so the order is rebuilt before drawing.
		forceSort();

		TiledBackground.INSTANCE.drawFar(batch, penguinGame.getGameState().getOriginPosition(), camera.viewportWidth, camera.viewportHeight,
		        assets);

		final PopupSystem popupSystem = GameWorld.INSTANCE.getSystem(PopupSystem.class);
		popupSystem.renderBehindItems(deltaTime);

		// Two near layers are drawn, with 0.8 before the sprites and 0.5 after them.
		TiledBackground.INSTANCE.drawNear(batch, penguinGame.getGameState().getOriginPosition(), 0.8f,
		        camera.viewportWidth, camera.viewportHeight, assets);

		drawAll(deltaTime);

		TiledBackground.INSTANCE.drawNear(batch, penguinGame.getGameState().getOriginPosition(), 0.5f,
		        camera.viewportWidth, camera.viewportHeight, assets);

		popupSystem.renderInFrontOfItems(deltaTime);
	}

	protected void processEntity(Entity entity, float dTime) {

		TransformComponent transformComponent = GameWorld.INSTANCE.getTransformType().get(entity);

		SpriteComponent spriteComponent = GameWorld.INSTANCE.getSpriteType().get(entity);
		Rectangle bounds = transformComponent.getPosition();
		float rotation = transformComponent.getRotation();
		PlacedSprite sprite = spriteComponent.getSimpleSprite();
		// Sprites are flipped horizontally when the entity is not facing right.
		drawSprite(sprite, bounds, rotation, !transformComponent.getFacingRight());
	}

	private static final class RenderDepthComparator
	        implements Comparator<Entity> {
		@Override
		public int compare(Entity entity1, Entity entity2) {

			TransformComponent p1 = GameWorld.INSTANCE.getTransformType().get(entity1);

			TransformComponent p2 = GameWorld.INSTANCE.getTransformType().get(entity2);

			// A missing transform or a null render depth counts as depth 0. Depths 3 and 1 give 2,
			// so the depth-3 entity sorts after and draws on top.
			return (p1 != null ? (p1.getRenderDepth() == null ? 0 : p1.getRenderDepth().getDepth()) : 0) -
			        (p2 != null ? (p2.getRenderDepth() == null ? 0 : p2.getRenderDepth().getDepth()) : 0);
		}
	}

	private static final Comparator<Entity> depthOrder = new RenderDepthComparator();
}
