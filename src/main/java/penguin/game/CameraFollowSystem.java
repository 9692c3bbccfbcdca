/*
 * Pans the shared origin position in the game state sideways toward each entity that has both
 * camera and transform components, once per engine update. processEntity measures the entity's
 * horizontal distance from the origin and subtracts a dead zone of 20% of the viewport width. It
 * then moves the origin by that excess, scaled by speed and frame time, so large offsets close
 * faster than small ones. Nothing moves while the game is paused.
 */
package penguin.game;

import com.badlogic.gdx.graphics.Camera;
import com.steve.penguin.entity.component.CameraComponent;
import com.steve.penguin.entity.component.TransformComponent;

import app.game.PenguinGame;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import world.GameWorld;

public final class CameraFollowSystem extends IteratingSystem {
    public static final Companion Companion = new Companion(null);
    private final PenguinGame penguinGame;
    private final Camera camera;

    public CameraFollowSystem(PenguinGame penguinGame, Camera camera) {
        super(Family.all(CameraComponent.class, TransformComponent.class).get());
        Intrinsics.checkNotNullParameter(penguinGame, "penguinGame");
        Intrinsics.checkNotNullParameter(camera, "camera");
        this.penguinGame = penguinGame;
        this.camera = camera;
    }

    @Override // com.badlogic.ashley.IteratingSystem
    protected void processEntity(Entity entity, float deltaTime) {
        Intrinsics.checkNotNullParameter(entity, "entity");
        if (this.penguinGame.isPaused()) {
            return;
        }
        // A positive xDiff means the entity is to the right of the origin, a negative one to its
        // left.
        float xDiff = GameWorld.INSTANCE.getTransformType().get(entity).getPosition().x - this.penguinGame.getGameState().getOriginPosition().x;
        // Only follow once the target leaves the central part of the viewport.
        float THRESHOLD = (this.camera.viewportWidth / 2) * 0.4f;
        float adjust = 0.0f;
        // adjust is the distance past the edge of the dead zone, with its sign kept; with a
        // viewport 20 wide, THRESHOLD is 4, and an xDiff of -9 gives an adjust of -5.
        if (xDiff < (-THRESHOLD)) {
            adjust = xDiff + THRESHOLD;
        }
        if (xDiff > THRESHOLD) {
            adjust = xDiff - THRESHOLD;
        }
        float SPEED_PX_PER_SEC = 6.0f;
        // An excess of 10 or less is ignored, so with a THRESHOLD of 4 the origin only moves once
        // the entity is more than 14 away; an adjust of 16 at a deltaTime of 1/60 shifts the
        // origin by 16 * 6 / 60 = 1.6.
        if (Math.abs(adjust) > 10.0f) {
            this.penguinGame.getGameState().getOriginPosition().x += adjust * SPEED_PX_PER_SEC * deltaTime;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
