/*
 * Keeps a zero-gravity Box2D world that holds the penguin, orca and boat bodies. It steps the
 * world at a fixed 1/60 s rate and copies each body's position and angle back to its entity's
 * transform. The nested factory builds bodies from an item's transform and polygons, converting
 * pixels to metres at 100 per metre. The static world it builds is shared by every instance.
 * Constructing the system replaces that world with a fresh one carrying a CollisionListener, so
 * bodies made before a new PhysicsSystem is constructed belong to the disposed world.
 */
package penguin.game;

import app.game.Penguin;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.steve.penguin.entity.component.BodyComponent;
import com.steve.penguin.entity.component.TransformComponent;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import errors.GameException;
import game.config.CollisionListener;
import game.config.FixtureIds;
import game.render.LevelBuilder;
import com.badlogic.ashley.systems.IteratingSystem;
import world.GameWorld;

import java.util.List;

public final class PhysicsSystem extends IteratingSystem {

	/**
	 * Pixels per metre: positions are divided by it going into Box2D and multiplied by it coming
	 * back.
	 */
	private static final float PHYSICS_RATIO = 100.0f;

	/**
	 * Fixed step of 1/60 s used by update.
	 */
	private static final float STEP_TIME_LIMIT = 0.016666668f;

	/**
	 * 180/π, converting Box2D radians to degrees for the transform.
	 */
	private static final float RADIANS_TO_DEGREES = 57.295776f;

	/**
	 * Builds bodies in the shared static world; its constructor is private, so it is reached only
	 * through the public factory instance.
	 */
	public static final class BodyFactory {

		private BodyFactory() {
		}

		public World getWorld() {
			return world;
		}

		/**
		 * Creates a dynamic body at the entity's transform position, scaled from pixels to metres.
		 * It adds one solid fixture per collision polygon and one sensor fixture per sensor
		 * polygon, and stores the item as the body's user data. Throws GameException when the
		 * transform's width or height is zero or negative.
		 */
		public Body createBody(Penguin entityItem, Vector2 fixtureOffset, float density, int categoryBits, int collideMask, int sensorMask) {

			TransformComponent tc = GameWorld.INSTANCE.getTransformType().get(entityItem.getEntity());
			Rectangle pos = tc.getPosition();

			float w = pos.width;
			float h = pos.height;
			float x = pos.x;
			float y = pos.y;

			if (w <= 0) {
				throw new GameException("Can't add body to PhysicsWorld, as width=" + w);
			}
			if (h <= 0) {
				throw new GameException("Can't add body to PhysicsWorld, as height=" + h);
			}

			// create a dynamic body
			BodyDef bodyDef = new BodyDef();
			bodyDef.type = BodyDef.BodyType.DynamicBody;
			bodyDef.fixedRotation = false;
			// set the body's world position to the center of the image

			bodyDef.position.set(x / PHYSICS_RATIO, y / PHYSICS_RATIO);

			Body body = getWorld().createBody(bodyDef);

			// each body gets fresh ids for its collision and sensor fixtures
			FixtureIds.Companion ids = FixtureIds.Companion;
			// Takes two consecutive ids from the shared counter: with nextId 7, every collision
			// fixture of this body gets 7, every sensor fixture gets 8, and nextId becomes 9.
			int collisionId = ids.getNextId();
			ids.setNextId(collisionId + 1);
			int sensorId = ids.getNextId();
			ids.setNextId(sensorId + 1);

			// create fixtures with the item's collision polygons
			for (List<Vector2> vl : entityItem.getCollisionPolygons()) {
				addPolygonFixture(body, vl, fixtureOffset, density, categoryBits, collideMask, collisionId, false);
			}

			for (List<Vector2> vl : entityItem.getSensorPolygons()) {
				// Sensor fixtures use sensorMask instead of collideMask, so they
				// can detect a different set of categories.
				addPolygonFixture(body, vl, fixtureOffset, density, categoryBits, sensorMask, sensorId, true);
			}

			// only bodies with a density are damped
			if (density != 0) {
				body.setLinearDamping(0.7f);
				body.setAngularDamping(8f);
			}

			body.setUserData(entityItem);
			return body;
		}

		/**
		 * Adds one polygon fixture. Box2D polygons take at most 8 vertices, so lists that are
		 * empty or longer are rejected with GameException.
		 */
		private void addPolygonFixture(Body body, List<Vector2> vlIn, Vector2 fixtureOffset, float density, int categoryBits, int collideMask,
		        int collisionId, boolean isSensor) {
			if (vlIn.isEmpty() || vlIn.size() > 8) {
				throw new GameException("Can't add a PolygonShape with more than four vertices to a body");
			}

			// toArray copies only references, so the loop below rescales the caller's vertex
			// objects themselves.
			Vector2 vl[] = vlIn.toArray(new Vector2[0]);

			// Convert coordinates from pixels to metres, and from the PNG origin to that of
			// the body
			for (int i = 0; i < vl.length; ++i) {
				// The offset is added before scaling: vertex (20, 10) with offset (-50, -30)
				// becomes (-0.3, -0.2) metres from the body origin.
				vl[i].x = (vl[i].x + fixtureOffset.x) / PHYSICS_RATIO;
				vl[i].y = (vl[i].y + fixtureOffset.y) / PHYSICS_RATIO;
			}

			PolygonShape poly = new PolygonShape();
			poly.set(vl);
			FixtureDef fdef = new FixtureDef();
			fdef.shape = poly;
			fdef.density = density;
			fdef.friction = 0.3f;
			fdef.restitution = 1.0f;
			fdef.isSensor = isSensor;
			// Box2D filters are shorts, so only the low 16 bits of each mask are kept.
			fdef.filter.categoryBits = (short) categoryBits;
			fdef.filter.maskBits = (short) collideMask;

			// Stores the id as fixture user data, so all collision fixtures of one body share one
			// id and all its sensor fixtures share the other.
			body.createFixture(fdef).setUserData(collisionId);

			// The shape can be disposed once the fixture exists, as Box2D copies it into the
			// fixture.
			poly.dispose();

		}

		/**
		 * Creates a static box centred on (x, y) pixels. setAsBox takes half-extents, so a width
		 * of 20 px gives 0.1 m either side of the centre.
		 */
		public Body createStaticBox(float x, float y, float width, float height) {

			BodyDef bodyDef = new BodyDef();
			bodyDef.position.set(x / PHYSICS_RATIO, y / PHYSICS_RATIO);
			bodyDef.type = BodyDef.BodyType.StaticBody;

			Body body = getWorld().createBody(bodyDef);

			// dimensions are in metres
			PolygonShape shape = new PolygonShape();
			shape.setAsBox(width / 2 / PHYSICS_RATIO, height / 2 / PHYSICS_RATIO);

			// now create a fixture within the box
			FixtureDef fixtureDef = new FixtureDef();
			fixtureDef.shape = shape;
			// Make sure animals can swim through it!
			fixtureDef.filter.categoryBits = 0x01;
			// A mask of 0 accepts no category, so nothing collides with this box.
			fixtureDef.filter.maskBits = 0x00;

			body.createFixture(fixtureDef);

			shape.dispose();

			return body;
		}

		private World createWorld() {
			// Vector2 gravity, boolean doSleep
			World world = new World(new Vector2(0f, 0f), true);
			// Forces are kept across steps; update clears them once after all the steps of a
			// frame.
			world.setAutoClearForces(false);
			return world;

		}
	}

	public static final BodyFactory factory = new BodyFactory();

	/**
	 * Static initialisers run in textual order, so factory must be declared above this line, which
	 * calls it.
	 */
	private static World world = factory.createWorld();

	public PhysicsSystem() {
		super(Family.all(BodyComponent.class, TransformComponent.class).get());

		// Disposing the old world also destroys its bodies and joints before the fresh world with
		// the collision listener replaces it.
		world.dispose();
		world = factory.createWorld();
		world.setContactListener(new CollisionListener());
	}

	/**
	 * Creates the boat body and hangs it from two static boxes by soft distance joints.
	 */
	private void createBoat(Penguin boat) {
		BodyComponent bc = GameWorld.INSTANCE.getBodyType().get(boat.getEntity());
		bc.setBody(factory.createBody(boat, LevelBuilder.INSTANCE.getSpawnOffset(), 3.0f, 4, 10, 10));

		Body boatBody = bc.getBody();
		Vector2 bodyPos = boatBody.getPosition();

		// Create static bodies above the boat, on either side, to hang it from
		int radius = 10;
		int yAbove = 100;
		int xAway = 200;
		// Anchor positions are worked in pixels. A boat at (5, 3) m gives boxes at (300, 400) and
		// (700, 400) px, that is (3, 4) and (7, 4) m.
		float limnoBottomLeft = bodyPos.x * PHYSICS_RATIO - xAway;
		float limnoBottomRight = bodyPos.x * PHYSICS_RATIO + xAway;
		float limnoY = bodyPos.y * PHYSICS_RATIO + yAbove;

		Body bottomLeftStaticBox = factory.createStaticBox(
		        limnoBottomLeft, limnoY, 2 * radius, 2 * radius);
		Body bottomRightStaticBox = factory.createStaticBox(
		        limnoBottomRight, limnoY, 2 * radius, 2 * radius);

		Vector2 bottomLeftAnchor = new Vector2(
		        bottomLeftStaticBox.getPosition().x, bottomLeftStaticBox.getPosition().y);
		Vector2 bottomRightAnchor = new Vector2(
		        bottomRightStaticBox.getPosition().x, bottomRightStaticBox.getPosition().y);

		// Boat-side anchors sit 1 m either side of the boat's centre and 0.4 m below it.
		Vector2 leftAnchor1 = new Vector2(bodyPos.x - 1, bodyPos.y - 0.4f);
		Vector2 rightAnchor1 = new Vector2(bodyPos.x + 1, bodyPos.y - 0.4f);

		DistanceJointDef j1 = new DistanceJointDef();
		j1.initialize(bottomLeftStaticBox, boatBody, bottomLeftAnchor, leftAnchor1);
		j1.collideConnected = false;
		// A 0.5 Hz, barely damped distance joint acts as a loose spring rather than a rigid rod,
		// so the boat can swing.
		j1.frequencyHz = 0.5f;
		j1.dampingRatio = 0.01f;
		world.createJoint(j1);

		// The definition is reused: initialize resets the bodies, anchors and length from the new
		// anchor pair, and createJoint reads it at call time.
		j1.initialize(bottomRightStaticBox, boatBody, bottomRightAnchor, rightAnchor1);
		j1.collideConnected = false;
		j1.frequencyHz = 0.5f;
		j1.dampingRatio = 0.01f;
		world.createJoint(j1);
	}

	/**
	 * Seconds of frame time not yet consumed by fixed steps; after update it is below one step.
	 */
	private float accumulatedTime = 0;

	@Override
	public void update(float dTime) {

		accumulatedTime += dTime;
		
		int i = 0;

		// Runs as many fixed steps as the accumulated time covers. A 0.04 s frame gives two steps
		// and carries about 0.0067 s over.
		while (accumulatedTime >= STEP_TIME_LIMIT) {
			world.step(STEP_TIME_LIMIT, 6, 2);
			accumulatedTime -= STEP_TIME_LIMIT;
			++i;
		}
		
		// Forces are cleared and transforms synced only on frames that stepped. On other frames,
		// applied forces wait for the next step.
		if (i > 0) {

			world.clearForces();

			// Calls processEntity for each entity with both a body and a transform.
			super.update(dTime);

		}
	}

	@Override
	protected void processEntity(Entity entity, float dTime) {

		BodyComponent bodyComponent = GameWorld.INSTANCE.getBodyType().get(entity);
		TransformComponent transformComponent = GameWorld.INSTANCE.getTransformType().get(entity);

		// convert the physics world body position to the normal pos
		Vector2 pos = bodyComponent.getBody().getPosition();
		// Metres back to pixels, so 2.5 m becomes 250.
		transformComponent.getPosition().x = pos.x * PHYSICS_RATIO;
		transformComponent.getPosition().y = pos.y * PHYSICS_RATIO;

		// face along the velocity, or follow the body's angle
		float rotation;
		// A body with zero velocity gets atan2(0, 0), which is 0.
		if (transformComponent.getAlwaysFaceForwards()) {
			Vector2 vel = bodyComponent.getBody().getLinearVelocity();
			rotation = (float) Math.atan2(vel.y, vel.x);
		} else {
			rotation = bodyComponent.getBody().getAngle();
		}

		// Rotation is stored in radians, then rewritten in degrees by the next line.
		transformComponent.setRotation(rotation);
		transformComponent.setRotation(transformComponent.getRotation() * RADIANS_TO_DEGREES);
	}

	public void destroyBody(Body body) {
		world.destroyBody(body);
	}

	/**
	 * Creates the physics bodies for the penguin, the active orcas and the boat
	 */
	public void createBodies(Penguin penguin, Penguin[] orcas, Penguin boat) {
		
		// create the physics world bodys for penguins and orcas
		BodyComponent bodyComponent;

		// Collision filters use bit 2 for the penguin, 4 for the boat and 8 for orcas. The
		// penguin's mask 12 admits the boat and orcas.
		bodyComponent = GameWorld.INSTANCE.getBodyType().get(penguin.getEntity());
		bodyComponent.setBody(factory.createBody(penguin,
		        LevelBuilder.INSTANCE.getBoatOrigin(),
		        1.5f,
		        2,
		        12,
		        12));

		for (int i = 0; i < orcas.length; ++i) {
			// Only active orcas get bodies. An orca's solid fixtures accept only the boat (mask
			// 4), while its sensors accept only the penguin (mask 2).
			if (orcas[i].isActive()) {
				bodyComponent = GameWorld.INSTANCE.getBodyType().get(orcas[i].getEntity());
				bodyComponent.setBody(factory.createBody(orcas[i],
				        LevelBuilder.INSTANCE.getOrcaOrigin(),
				        0.3f,
				        8,
				        4,
				        2));

			}
		}
		// The boat, category 4 with mask 10, accepts the penguin and orcas.
		createBoat(boat);
	}

}
