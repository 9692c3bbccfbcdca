package com.steve.penguin.entity.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;

import app.game.Penguin;
import world.GameWorld;

/**
 * A force that ForceSystem applies every frame, and an impulse that it applies once and zeroes.
 */
public final class ForceComponent implements Component {
    public static final Companion Companion = new Companion();
    /**
     * Both vectors are final; callers change them in place, and zeroing must also be done in
     * place.
     */
    private final Vector2 force = new Vector2();
    private final Vector2 impulseAtCentre = new Vector2();

    public final Vector2 getForce() {
        return this.force;
    }

    public final Vector2 getImpulseAtCentre() {
        return this.impulseAtCentre;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Adds to the penguin's pending impulse, applied at the next ForceSystem update.
         */
        public final void applyImpulse(float x, float y, Penguin penguin) {
            // Adds rather than replaces, so impulses given before the next update sum: (1, 0) then
            // (0, 2) give (1, 2).
            GameWorld.INSTANCE.getForceType().get(penguin.getEntity()).getImpulseAtCentre().add(x, y);
        }
    }
}
