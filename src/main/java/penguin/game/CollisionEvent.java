package penguin.game;

import com.badlogic.gdx.utils.Pool;

import game.config.StateListener;

/**
 * Pooled record of one contact between two listeners. The getters are crossed with the fields:
 * getCollider returns collidedWith and getCollidedWith returns collider, and the ids and flags are
 * swapped the same way. Set and read through the accessors only.
 */
public final class CollisionEvent implements Pool.Poolable {
    private StateListener collider;
    private int collidedWithId = -1;
    private int colliderId = -1;
    private boolean colliderFlag;
    private StateListener collidedWith;
    private boolean collidedWithFlag;
    private boolean begun;
    private boolean pending;

    public final StateListener getCollidedWith() {
        return this.collider;
    }

    public final int getCollidedWithId() {
        return this.colliderId;
    }

    public final boolean getCollidedWithFlag() {
        return this.colliderFlag;
    }

    public final StateListener getCollider() {
        return this.collidedWith;
    }

    public final int getColliderId() {
        return this.collidedWithId;
    }

    public final boolean getColliderFlag() {
        return this.collidedWithFlag;
    }

    public final boolean isBegun() {
        return this.begun;
    }

    public final boolean isPending() {
        return this.pending;
    }

    public final void setCollider(StateListener stateListener) {
        this.collider = stateListener;
    }

    public final void setColliderId(int i) {
        this.colliderId = i;
    }

    public final void setColliderFlag(boolean z) {
        this.colliderFlag = z;
    }

    public final void setCollidedWith(StateListener stateListener) {
        this.collidedWith = stateListener;
    }

    public final void setCollidedWithId(int i) {
        this.collidedWithId = i;
    }

    public final void setCollidedWithFlag(boolean z) {
        this.collidedWithFlag = z;
    }

    public final void setBegun(boolean z) {
        this.begun = z;
    }

    public final void setPending(boolean z) {
        this.pending = z;
    }

    /**
     * Sets ids back to -1 and drops listener references so a pooled event keeps no old objects
     * alive.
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
