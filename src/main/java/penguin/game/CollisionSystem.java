package penguin.game;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import game.config.StateListener;
import kotlin.Unit;
import app.game.PenguinGame;
import logging.Logger;
import com.badlogic.ashley.core.EntitySystem;
import kotlin.jvm.internal.Intrinsics;

public final class CollisionSystem extends EntitySystem {
    private final PenguinGame penguinGame;
    private final Pool pool;
    private final Array events;

    public CollisionSystem(PenguinGame penguinGame) {
        Intrinsics.checkNotNullParameter(penguinGame, "penguinGame");
        this.penguinGame = penguinGame;
        this.pool = new EventPool();
        this.events = new Array();
    }

    /**
     * Identity removal, then the event goes back to the pool; it must not be touched after this
     * call.
     */
    private final void removeEvent(CollisionEvent event) {
        this.events.removeValue(event, true);
        this.pool.free(event);
    }

    @Override // com.badlogic.ashley.EntitySystem
    public void update(float deltaTime) {
        // Events are locked because addCollision may run from a physics callback on another path.
        synchronized (this.events) {
            Array.ArrayIterator it = this.events.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                CollisionEvent event = (CollisionEvent) next;
                StateListener collider = event.getCollider();
                StateListener stateListener = event.getCollidedWith();
                if (collider != null && stateListener != null) {
                    // A pending event that has not begun calls onEnter once and is marked begun.
                    // Clearing pending means the next update ends it unless addCollision has
                    // queued the pair again.
                    if (event.isPending()) {
                        if (!event.isBegun()) {
                            Logger logger2 = Logger.INSTANCE;
                            StringBuilder sb = new StringBuilder();
                            sb.append("Collision BEGIN: ").append(collider).append(" collides with ").append(stateListener);
                            logger2.log(false, sb.toString());
                            boolean z = event.getColliderFlag();
                            collider.onEnter(stateListener, z, event.getCollidedWithFlag(), this.penguinGame);
                            event.setBegun(true);
                        }
                        event.setPending(false);
                    } else {
                        Logger logger3 = Logger.INSTANCE;
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("Collision END: ").append(collider).append(" collides with ").append(stateListener);
                        logger3.log(false, sb2.toString());
                        boolean z2 = event.getColliderFlag();
                        // The end step calls onExit and removes the event through the open
                        // iterator, so the event after it is still handled in this update.
                        collider.onExit(stateListener, z2, event.getCollidedWithFlag(), this.penguinGame);
                        Intrinsics.checkNotNull(event);
                        it.remove();
                        removeEvent(event);
                    }
                }
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    // Queues a new event unless one with the same pair of ids is already queued.
    public final void addCollision(StateListener collider, boolean collderFlag, int collderId, StateListener collidedWith, boolean collidedWithFlag, int collidedWithId) {
        Intrinsics.checkNotNullParameter(collider, "collider");
        Intrinsics.checkNotNullParameter(collidedWith, "collidedWith");
        synchronized (this.events) {
            Array.ArrayIterator it = this.events.iterator();
            CollisionEvent existing;
            do {
                if (!it.hasNext()) {
                    CollisionEvent event = (CollisionEvent) this.pool.obtain();
                    // The listener and its id and flag go into the swapped setters, so the
                    // accessors read them back as collider.
                    event.setCollidedWith(collider);
                    event.setCollidedWithId(collderId);
                    event.setCollidedWithFlag(collderFlag);
                    event.setCollider(collidedWith);
                    event.setColliderId(collidedWithId);
                    event.setColliderFlag(collidedWithFlag);
                    event.setBegun(false);
                    event.setPending(true);
                    this.events.add(event);
                    break;
                }
                existing = (CollisionEvent) it.next();
            } while (!(existing.getColliderId() == collderId && existing.getCollidedWithId() == collidedWithId));
            Unit unit = Unit.INSTANCE;
        }
    }
}
