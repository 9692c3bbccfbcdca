package com.steve.penguin.entity.component;

import com.badlogic.ashley.core.Component;

import penguin.game.CreatureState;

/**
 * An orca's state for CreatureAiSystem: the state, the game time it ends at and the way a random
 * move goes.
 */
public final class CreatureAiComponent implements Component {
    /**
     * A new orca starts at REST.
     */
    private CreatureState creatureState = CreatureState.REST;
    /**
     * An absolute game time, not a length of time; zero until set.
     */
    private float stateFinishedTime;
    /**
     * False until set, so a random move goes left by default.
     */
    private boolean randomMoveRight;

    public final CreatureState getCreatureState() {
        return this.creatureState;
    }

    public final void setCreatureState(CreatureState creatureState) {
        this.creatureState = creatureState;
    }

    public final float getStateFinishedTime() {
        return this.stateFinishedTime;
    }

    public final void setStateFinishedTime(float stateFinishedTime) {
        this.stateFinishedTime = stateFinishedTime;
    }

    public final boolean getRandomMoveRight() {
        return this.randomMoveRight;
    }

    public final void setRandomMoveRight(boolean randomMoveRight) {
        this.randomMoveRight = randomMoveRight;
    }
}
