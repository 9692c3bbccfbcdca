package game.config;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

import penguin.game.CollisionSystem;
import world.GameWorld;

/**
 * Queues each beginning contact between two game items in the CollisionSystem, once from each
 * side. The flags passed on say whether each side's fixture is a sensor.
 */
public final class CollisionListener implements ContactListener {

  @Override
  public void beginContact(Contact contact) {
    Fixture a = contact.getFixtureA();
    Fixture b = contact.getFixtureB();
    // The hanging boxes of the boat carry no item, and their contacts are not game events.
    if (!(a.getBody().getUserData() instanceof StateListener) || !(b.getBody().getUserData() instanceof StateListener)) {
      return;
    }
    // Contacts that begin while the world has no CollisionSystem are dropped, not kept for later.
    CollisionSystem collisionSystem = GameWorld.INSTANCE.getSystem(CollisionSystem.class);
    if (collisionSystem == null) {
      return;
    }
    StateListener itemA = (StateListener) a.getBody().getUserData();
    StateListener itemB = (StateListener) b.getBody().getUserData();
    // Every fixture on an item's body must carry an Integer id; other user data fails the cast and
    // null fails the unboxing.
    int idA = (Integer) a.getUserData();
    int idB = (Integer) b.getUserData();
    // Queued twice with the sides swapped, so each item gets the other as its partner whichever
    // fixture Box2D calls A.
    collisionSystem.addCollision(itemA, a.isSensor(), idA, itemB, b.isSensor(), idB);
    collisionSystem.addCollision(itemB, b.isSensor(), idB, itemA, a.isSensor(), idA);
  }

  @Override
  public void endContact(Contact contact) {
  }

  @Override
  public void preSolve(Contact contact, Manifold oldManifold) {
  }

  @Override
  public void postSolve(Contact contact, ContactImpulse impulse) {
  }
}
