/*
 * Applies each entity's stored force and impulse to its Box2D body on every engine update. The
 * force stays in the component and is applied again each frame until something changes it, while
 * the impulse is applied once and then cleared.
 */
package penguin.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.steve.penguin.entity.component.BodyComponent;
import com.steve.penguin.entity.component.ForceComponent;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import kotlin.jvm.internal.Intrinsics;
import world.GameWorld;

public final class ForceSystem extends IteratingSystem {
    public ForceSystem() {
        super(Family.all(ForceComponent.class, BodyComponent.class).get());
    }

    @Override // com.badlogic.ashley.IteratingSystem
    protected void processEntity(Entity entity, float deltaTime) {
        Intrinsics.checkNotNullParameter(entity, "entity");
        Body body = GameWorld.INSTANCE.getBodyType().get(entity).getBody();
        ForceComponent force = GameWorld.INSTANCE.getForceType().get(entity);
        // isZero with a margin compares the squared length, so vectors whose squared length is
        // under 1e-4 are skipped.
        if (!force.getForce().isZero(1.0E-4f)) {
            body.applyForceToCenter(force.getForce(), true);
        }
        if (!force.getImpulseAtCentre().isZero(1.0E-4f)) {
            Vector2 worldCenter = body.getWorldCenter();
            body.applyLinearImpulse(force.getImpulseAtCentre().x, force.getImpulseAtCentre().y, worldCenter.x, worldCenter.y, true);
            // Clearing the impulse here makes it a one-time push.
            force.getImpulseAtCentre().setZero();
        }
    }
}
