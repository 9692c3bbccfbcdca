/*
 * Stores one PlacedSprite per entity behind a plain getter and setter.
 */
package com.steve.penguin.entity.component;

import com.badlogic.ashley.core.Component;

import game.render.PlacedSprite;

/**
 * The sprite that SpriteRenderSystem draws at the entity's transform.
 */
public final class SpriteComponent implements Component {
    /**
     * Null until setSimpleSprite is called.
     */
    private PlacedSprite simpleSprite;

    public final PlacedSprite getSimpleSprite() {
        return this.simpleSprite;
    }

    public final void setSimpleSprite(PlacedSprite simpleSprite) {
        this.simpleSprite = simpleSprite;
    }
}
