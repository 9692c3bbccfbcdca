/*
 * Plain holder of an entity's placement and drawing state, read and written through its accessors.
 */
package com.steve.penguin.entity.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Rectangle;

import game.render.RenderDepth;

/**
 * Where the entity is, in pixels (x and y are its centre), which way it faces and how it is drawn.
 */
public final class TransformComponent implements Component {
    /**
     * Final and returned by reference, so callers move the entity by mutating this Rectangle in
     * place.
     */
    private final Rectangle position = new Rectangle();
    /**
     * New entities start facing right.
     */
    private boolean facingRight = true;
    /**
     * Null until setRenderDepth is called.
     */
    private RenderDepth renderDepth;
    private float rotation;
    private boolean alwaysFaceForwards;

    public final Rectangle getPosition() {
        return this.position;
    }

    public final boolean getFacingRight() {
        return this.facingRight;
    }

    public final void setFacingRight(boolean facingRight) {
        this.facingRight = facingRight;
    }

    public final RenderDepth getRenderDepth() {
        return this.renderDepth;
    }

    public final void setRenderDepth(RenderDepth renderDepth) {
        this.renderDepth = renderDepth;
    }

    public final float getRotation() {
        return this.rotation;
    }

    public final void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public final boolean getAlwaysFaceForwards() {
        return this.alwaysFaceForwards;
    }
}
