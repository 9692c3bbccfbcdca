package com.steve.penguin.entity.component;

import com.badlogic.ashley.core.Component;

import app.game.ItemType;

/**
 * What the entity is, and an orca's index among the active orcas.
 */
public final class InfoComponent implements Component {
    /**
     * Null until set.
     */
    private ItemType itemType;
    /**
     * Zero until set; a value that only means something for orcas.
     */
    private int index;

    public final ItemType getItemType() {
        return this.itemType;
    }

    public final void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }
}
