/*
 * Creates fresh CollisionEvent objects when the pool has none free; the constructor is
 * package-private, so only this package can build one.
 */
package penguin.game;

import com.badlogic.gdx.utils.Pool;

public final class EventPool extends Pool<CollisionEvent> {
    EventPool() {
    }

    @Override // com.badlogic.gdx.utils.Pool
    protected CollisionEvent newObject() {
        return new CollisionEvent();
    }
}
