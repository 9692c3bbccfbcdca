/*
 * Applies per-frame forces and torques in the shared Box2D world to the boat, the active orcas and
 * the penguin, which it holds directly rather than through its entity family. The boat is pulled
 * down, sprung back up toward the penguin origin height and given random off-centre upward kicks.
 * Orcas and the penguin get depth-dependent buoyancy and a torque that levels them and turns them
 * toward their direction of travel. Bodies must already have been created, and the world does not
 * clear these forces until PhysicsSystem steps.
 */
package penguin.game;

import app.game.GameTime;
import app.game.Penguin;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.steve.penguin.entity.component.BodyComponent;
import com.steve.penguin.entity.component.SwimComponent;
import com.steve.penguin.entity.component.TransformComponent;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import game.render.LevelBuilder;
import com.badlogic.ashley.systems.IteratingSystem;
import logging.Logger;
import util.LogicMath;
import world.GameWorld;

public final class SwimmingSystem extends IteratingSystem {

	private static final float PHYSICS_RATIO = 100.0f;

	private static final float RADIANS_TO_DEGREES = 57.295776f;

	private final GameTime gameTime;

	private final Vector2 anchorPoint;

	private final Penguin boat;

	private final Penguin penguin;

	private final Penguin[] orcas;

	public SwimmingSystem(GameTime gameTime, Penguin penguin, Penguin boat,
	        Penguin[] orcas) {
		super(Family.all(SwimComponent.class, BodyComponent.class).get());
		this.gameTime = gameTime;
		this.penguin = penguin;
		this.boat = boat;
		this.orcas = orcas;
		// Fixed world point in metres, 40 px right of the spawn offset, around which the boat's
		// kick forces are placed.
		anchorPoint = new Vector2(
		        (LevelBuilder.INSTANCE.getSpawnOffset().x + 40) / PHYSICS_RATIO,
		        LevelBuilder.INSTANCE.getSpawnOffset().y / PHYSICS_RATIO);
	}

	/**
	 * Kick schedule in game time. A side pushes while now lies between its kick time and its
	 * next-kick time, and is rescheduled once now passes the latter.
	 */
	private float leftKickTime;
	private float nextLeftKick;
	private float rightKickTime;
	private float nextRightKick;

	private void applyBoatForces() {

		BodyComponent boatBodyComponent = GameWorld.INSTANCE.getBodyType().get(boat.getEntity());
		TransformComponent boatTransformComponent = GameWorld.INSTANCE.getTransformType().get(boat.getEntity());

		Body boatBody = boatBodyComponent.getBody();
		Rectangle boatRect = boatTransformComponent.getPosition();

		// Sink boat
		float sinkRate = 3f;
		Vector2 sinkForce = new Vector2(0, -sinkRate);
		boatBody.applyForceToCenter(sinkForce, true);

		// Hold boat to anchor height
		float holdForce = 1.2f;
		float anchorY = LevelBuilder.INSTANCE.getPenguinOrigin().y;
		// The spring acts only below the anchor height: anchorY 200 and boat y 150 give 0.5 × 1.2
		// = 0.6 upward, against the constant 3 downward.
		float yDiff = anchorY - boatRect.y;
		if (boatRect.y < anchorY) {
			Vector2 boatSpringForce = new Vector2(0, (yDiff / PHYSICS_RATIO) * holdForce);
			boatBody.applyForceToCenter(boatSpringForce, true);
		}

		// Turn
		float leftTurnRate = 0.5f;
		float rightTurnRate = 0.5f;

		// Both times start at 0, so the first update after time 0 schedules each side. The kick
		// starts within 4 s and lasts up to 0.5 s.
		if (gameTime.getTimeNow() > nextLeftKick) {
			leftKickTime = gameTime.getTimeNow()
			        + MathUtils.random(4.0f);
			nextLeftKick = leftKickTime + MathUtils.random(0.5f);
		}

		if (gameTime.getTimeNow() > nextRightKick) {
			rightKickTime = gameTime.getTimeNow()
			        + MathUtils.random(4.0f);
			nextRightKick = rightKickTime + MathUtils.random(0.5f);
		}

		if (gameTime.getTimeNow() > leftKickTime) {
			// These upward forces act 1 m either side of and 1 m below the anchor point, off the
			// body's centre, so each side's kick also turns the boat.
			boatBody.applyForce(0, leftTurnRate, anchorPoint.x - 1, anchorPoint.y - 1,
			        true);
		}
		if (gameTime.getTimeNow() > rightKickTime) {
			boatBody.applyForce(0, rightTurnRate, anchorPoint.x + 1,
			        anchorPoint.y - 1,
			        true);
		}
	}

	private void applyOrcaForces() {

		for (Penguin orca : orcas) {
			if (orca.isActive()) {

				BodyComponent orcaBodyComponent = GameWorld.INSTANCE.getBodyType().get(orca.getEntity());
				TransformComponent orcaTransformComponent = GameWorld.INSTANCE.getTransformType().get(orca.getEntity());

				Body orcaBody = orcaBodyComponent.getBody();
				Rectangle orcaRect = orcaTransformComponent.getPosition();

				applyBuoyancy(orcaRect, orcaBody);
				applyHeadingTorque(orcaBody);
			}
		}
	}

	private void stabilisePenguin() {

		BodyComponent playerBc = GameWorld.INSTANCE.getBodyType().get(penguin.getEntity());
		TransformComponent playerTc = GameWorld.INSTANCE.getTransformType().get(penguin.getEntity());
		Body body = playerBc.getBody();
		Rectangle rect = playerTc.getPosition();

		applyBuoyancy(rect, body);
		applyHeadingTorque(body);

	}

	/**
	 * Penguin and Orca buoyancy, so they rise and dive to the right levels
	 */
	private void applyBuoyancy(Rectangle rect, Body body) {
		// above the surface only the downward pull applies
		float gravityForce = -1;
		// below the surface the upward push grows with depth
		float buoyancyForce = +1.9f;

		float buoyancyFactor;

		// depth below which a fixed force applies
		float height = -260f;
		float bottom = 0.9f;
		// Above the surface (y > 0) the force is -1. Between 0 and -260 it rises linearly, so y =
		// -130 gives -1 + 1.9 × 0.5 = -0.05. At and below -260 it holds 0.9, matching the linear
		// value there.
		if (rect.y > 0) {
			buoyancyFactor = gravityForce;
		} else if (rect.y > height) {
			buoyancyFactor = gravityForce + buoyancyForce * (rect.y / height);
		} else {
			buoyancyFactor = bottom;
		}

		Vector2 force = new Vector2(0, buoyancyFactor);
		body.applyForceToCenter(force, true);
	}

	private void alignAngle(Body body, float targetAngleInDegrees, float strength) {
		// The body angle is converted to degrees and normalised before comparing with the target.
		float angleInDegrees = LogicMath.INSTANCE.normaliseAngle(body.getAngle() * RADIANS_TO_DEGREES);

		float diff = angleInDegrees - targetAngleInDegrees;
		// Apply negative, because otherwise it will go in the wrong direction

		if (Math.abs(diff) >= 3) {
			// Errors under 3 degrees are ignored. An angle of 20 with target 0 and strength 0.01
			// gives a torque of -0.2.
			body.applyTorque(-diff * strength, true);
		}
	}
	
	private void applyHeadingTorque(Body body) {

		// First pulls the body back toward angle 0, then adds a torque that turns it toward its
		// velocity.
		alignAngle(body, 0, 0.010f);

		float rate = 0.2f;

		Vector2 linearVelocity = body.getLinearVelocity();

		// Reverse to match angle semantics (0 is vertical, not horizontal)

		float bodyAngle = (body.getAngle() + MathUtils.HALF_PI) % MathUtils.PI;
		// The velocity angle is measured from vertical via atan2(-x, y). Both angles are reduced
		// with %, which keeps the sign of the dividend.
		float velocityAngle = (float) Math.atan2(-linearVelocity.x, linearVelocity.y) % MathUtils.PI;

		float diff = velocityAngle - bodyAngle;

		if (Math.abs(diff) > 0) {
			if (linearVelocity.x > 0) {
				diff += MathUtils.PI;
			}
			if (Logger.INSTANCE.isDebugEnabled()) {
				String msg = "velocityAngle = " + velocityAngle + ", bodyAngle = " + bodyAngle + ", diff = " + diff;
				System.out.println(msg);
				// Debug output is printed once, then switched off globally.
				Logger.INSTANCE.setDebugEnabled(false);
			}
			// Torque grows with speed: a diff of 0.5 rad at speed 2 gives 0.5 × 2 × 0.2 = 0.2, and
			// a still body gets none.
			float torque = diff * linearVelocity.len() * rate;
			body.applyTorque(torque, true);
		}
	}

	@Override
	public void update(float deltaTime) {

		// Works on the held bodies directly instead of through the family iteration, as
		// super.update is not called.
		applyBoatForces();

		applyOrcaForces();

		stabilisePenguin();
		
	}

	@Override
	protected void processEntity(Entity entity, float deltaTime) {
	}

}
