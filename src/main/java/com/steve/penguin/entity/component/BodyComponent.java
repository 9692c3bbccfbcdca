package com.steve.penguin.entity.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.physics.box2d.Body;

/**
 * The Box2D body that PhysicsSystem made for the entity.
 */
public final class BodyComponent implements Component {
    /**
     * Null until setBody is called; callers reading it earlier get null.
     */
    private Body body;

    public final Body getBody() {
        return this.body;
    }

    public final void setBody(Body body) {
        this.body = body;
    }
}
