/*
 * Turns contact reports into paired enter and exit calls on listeners, one update apart.
 * addCollision queues a pooled event for an id pair it has not seen. On the engine tick, update
 * calls onEnter for a newly queued event; on a later update it calls onExit, removes the event and
 * returns it to the pool. Both methods lock on the events array, so contacts may be reported from
 * another thread while updates run.
 */
package penguin.game;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import game.config.StateListener;
import app.game.PenguinGame;
import logging.Logger;
import com.badlogic.ashley.core.EntitySystem;
import kotlin.jvm.internal.Intrinsics;

public final class CollisionSystem extends EntitySystem {
    private final PenguinGame penguinGame;
    /**
     * Supplies reusable events; removed events are freed back here.
     */
    private final Pool<CollisionEvent> pool;
    private final Array<CollisionEvent> events;

    public CollisionSystem(PenguinGame penguinGame) {
        Intrinsics.checkNotNullParameter(penguinGame, "penguinGame");
        this.penguinGame = penguinGame;
        this.pool = new EventPool();
        this.events = new Array<>();
    }

    /**
     * Drops the event from the list, matching by identity, and hands it back to the pool, which
     * resets its fields.
     */
    private final void removeEvent(CollisionEvent event) {
        this.events.removeValue(event, true);
        this.pool.free(event);
    }

    @Override // com.badlogic.ashley.EntitySystem
    public void update(float deltaTime) {
        synchronized (this.events) {
            Array.ArrayIterator<CollisionEvent> it = this.events.iterator();
            while (it.hasNext()) {
                CollisionEvent event = it.next();
                StateListener collider = event.getCollider();
                StateListener collidedWith = event.getCollidedWith();
                // Events with a null listener on either side are skipped: they are neither entered
                // nor ended.
                if (collider != null && collidedWith != null) {
                    // A pending event that has not begun calls onEnter once and is marked begun.
                    // Clearing pending means the next update ends it unless addCollision has
                    // queued the pair again.
                    if (event.isPending()) {
                        if (!event.isBegun()) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("Collision BEGIN: ").append(collider).append(" collides with ").append(collidedWith);
                            Logger.INSTANCE.log(false, sb.toString());
                            collider.onEnter(collidedWith, event.getColliderFlag(), event.getCollidedWithFlag(), this.penguinGame);
                            event.setBegun(true);
                        }
                        event.setPending(false);
                    } else {
                        StringBuilder sb = new StringBuilder();
                        sb.append("Collision END: ").append(collider).append(" collides with ").append(collidedWith);
                        Logger.INSTANCE.log(false, sb.toString());
                        // The end step calls onExit and removes the event through the open
                        // iterator, so the event after it is still handled in this update.
                        collider.onExit(collidedWith, event.getColliderFlag(), event.getCollidedWithFlag(), this.penguinGame);
                        Intrinsics.checkNotNull(event);
                        it.remove();
                        removeEvent(event);
                    }
                }
            }
        }
    }

    // Queues a new event unless one with the same pair of ids is already queued.
    public final void addCollision(StateListener collider, boolean colliderFlag, int colliderId, StateListener collidedWith, boolean collidedWithFlag, int collidedWithId) {
        Intrinsics.checkNotNullParameter(collider, "collider");
        Intrinsics.checkNotNullParameter(collidedWith, "collidedWith");
        synchronized (this.events) {
            Array.ArrayIterator<CollisionEvent> it = this.events.iterator();
            CollisionEvent existing;
            // Walks the list until an event with the same collider id and collided-with id turns
            // up, in which case nothing changes; ids are matched in order, so the pair (3, 5) and
            // the pair (5, 3) are separate events.
            do {
                if (!it.hasNext()) {
                    // Reaching the end without a match takes an event from the pool, fills both
                    // sides and marks it pending and not begun, so the next update calls onEnter.
                    CollisionEvent event = this.pool.obtain();
                    event.setCollider(collider);
                    event.setColliderId(colliderId);
                    event.setColliderFlag(colliderFlag);
                    event.setCollidedWith(collidedWith);
                    event.setCollidedWithId(collidedWithId);
                    event.setCollidedWithFlag(collidedWithFlag);
                    event.setBegun(false);
                    event.setPending(true);
                    this.events.add(event);
                    break;
                }
                existing = it.next();
            } while (!(existing.getColliderId() == colliderId && existing.getCollidedWithId() == collidedWithId));
        }
    }
}
