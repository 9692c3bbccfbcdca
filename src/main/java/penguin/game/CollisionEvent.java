/*
 * Holds one contact between two listeners: their ids, a flag for each side, and the begun and
 * pending state that CollisionSystem uses to decide when to call onEnter and onExit. EventPool
 * creates these objects, and reset returns every field to its default so a reused event carries
 * nothing from its last use.
 */
package penguin.game;

import com.badlogic.gdx.utils.Pool;

import game.config.StateListener;

/**
 * Pooled record of one contact between two listeners.
 */
public final class CollisionEvent implements Pool.Poolable {
    private StateListener collider;
    /**
     * Both ids start at -1; CollisionSystem matches events by the pair of collider id and
     * collided-with id.
     */
    private int collidedWithId = -1;
    private int colliderId = -1;
    private boolean colliderFlag;
    private StateListener collidedWith;
    private boolean collidedWithFlag;
    /**
     * Set once onEnter has been called for this event.
     */
    private boolean begun;
    /**
     * True from queuing until the next update handles it; an update that finds it false ends the
     * event.
     */
    private boolean pending;

    public final StateListener getCollidedWith() {
        return this.collidedWith;
    }

    public final int getCollidedWithId() {
        return this.collidedWithId;
    }

    public final boolean getCollidedWithFlag() {
        return this.collidedWithFlag;
    }

    public final StateListener getCollider() {
        return this.collider;
    }

    public final int getColliderId() {
        return this.colliderId;
    }

    public final boolean getColliderFlag() {
        return this.colliderFlag;
    }

    public final boolean isBegun() {
        return this.begun;
    }

    public final boolean isPending() {
        return this.pending;
    }

    public final void setCollider(StateListener collider) {
        this.collider = collider;
    }

    public final void setColliderId(int colliderId) {
        this.colliderId = colliderId;
    }

    public final void setColliderFlag(boolean colliderFlag) {
        this.colliderFlag = colliderFlag;
    }

    public final void setCollidedWith(StateListener collidedWith) {
        this.collidedWith = collidedWith;
    }

    public final void setCollidedWithId(int collidedWithId) {
        this.collidedWithId = collidedWithId;
    }

    public final void setCollidedWithFlag(boolean collidedWithFlag) {
        this.collidedWithFlag = collidedWithFlag;
    }

    public final void setBegun(boolean begun) {
        this.begun = begun;
    }

    public final void setPending(boolean pending) {
        this.pending = pending;
    }

    /**
     * Called by the pool when an event is freed, so any field added to this class must also be
     * cleared here or it leaks into the event's next use.
     */
    @Override
    public void reset() {
        this.collidedWith = null;
        this.collidedWithId = -1;
        this.collidedWithFlag = false;
        this.collider = null;
        this.colliderId = -1;
        this.colliderFlag = false;
        this.begun = false;
        this.pending = false;
    }
}
