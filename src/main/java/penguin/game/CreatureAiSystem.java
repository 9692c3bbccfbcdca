/*
 * Drives each orca entity through a timed cycle of rest, leap, chase and random wandering by
 * applying Box2D impulses and forces to its body. update first recomputes the chances, durations
 * and forces from the level number and the stored difficulty, then lets the base class call
 * processEntity for each matching entity. processEntity chooses a new state once game time passes
 * the entity's finish time, runs that state's action for this frame, and turns the sprite to face
 * its horizontal movement. The tuning fields are shared by all entities and overwritten on every
 * update.
 */
package penguin.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.steve.penguin.entity.component.CreatureAiComponent;
import com.steve.penguin.entity.component.InfoComponent;
import com.steve.penguin.entity.component.TransformComponent;

import kotlin.NoWhenBranchMatchedException;
import app.game.Difficulty;
import app.game.ItemType;
import app.game.PenguinGame;
import logging.Logger;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import kotlin.jvm.internal.Intrinsics;
import store.GameStore;
import world.GameWorld;

public final class CreatureAiSystem extends IteratingSystem {
    private float leapElapsed;
    private float moveToPenguinElapsed;
    private float moveRandomElapsed;
    private float restElapsed;
    private float moveRandomDuration;
    private float moveToPenguinDuration;
    private float restDuration;
    private float leapDuration;
    /**
     * Percent chances out of 100 used when leaving REST; the three always add up to 100.
     */
    private int leapChance;
    private int moveToPenguinChance;
    private int moveRandomChance;
    /**
     * Force magnitudes applied each frame while chasing or wandering, already scaled by
     * difficulty.
     */
    private float moveToPenguinForce;
    private float moveRandomForce;
    private final PenguinGame penguinGame;
    private float leapImpulseX;
    private float leapImpulseY;

    public CreatureAiSystem(PenguinGame penguinGame) {
        super(Family.all(CreatureAiComponent.class, TransformComponent.class, InfoComponent.class).get());
        Intrinsics.checkNotNullParameter(penguinGame, "penguinGame");
        this.penguinGame = penguinGame;
    }

    /**
     * Pushes the body up and toward the penguin's side with a fixed impulse at its centre of mass;
     * this runs on every frame the entity stays in LEAP_TO_PENGUIN.
     */
    private final void leapAtPenguin(float deltaTime, Body body, Rectangle orcaPos, Rectangle penguinPos) {
        this.leapElapsed += deltaTime;
        float forceX = penguinPos.x > orcaPos.x ? this.leapImpulseX : -this.leapImpulseX;
        Vector2 worldCenter = body.getWorldCenter();
        body.applyLinearImpulse(forceX, this.leapImpulseY, worldCenter.x, worldCenter.y, true);
    }

    private final void moveRandomly(float deltaTime, CreatureAiComponent creatureAi, Body body) {
        this.moveRandomElapsed += deltaTime;
        // The side is chosen when the state is entered, so the push keeps one direction for the
        // whole state.
        float dir = creatureAi.getRandomMoveRight() ? this.moveRandomForce : -this.moveRandomForce;
        Vector2 dirVector = new Vector2(dir, 0.0f);
        body.applyForceToCenter(dirVector, true);
    }

    private final void moveToPenguin(float deltaTime, Rectangle penguinPos, Rectangle orcaPos, Body body) {
        this.moveToPenguinElapsed += deltaTime;
        // Normalizing before scaling makes the force the same size at any distance; when the two
        // positions match, the vector stays zero and no push results.
        Vector2 dirVector = new Vector2(penguinPos.x - orcaPos.x, penguinPos.y - orcaPos.y);
        dirVector.nor();
        dirVector.scl(this.moveToPenguinForce);
        body.applyForceToCenter(dirVector.x, dirVector.y, true);
    }

    private final void rest(float deltaTime) {
        this.restElapsed += deltaTime;
    }

    private final void restWhileLeap(float deltaTime) {
        this.leapElapsed += deltaTime;
    }

    private final void setState(CreatureAiComponent creatureAi, CreatureState state, float timeout) {
        creatureAi.setCreatureState(state);
        // The finish time is absolute game time; a timeout of 0 makes the state end on the next
        // frame whose time is later.
        creatureAi.setStateFinishedTime(this.penguinGame.getGameState().getGameTime().getTimeNow() + timeout);
    }

    @Override // com.badlogic.ashley.IteratingSystem
    public void update(float deltaTime) {
        float increaseNormalAndHard = 0.2f;
        // Each level adds 0.2; for level 5 this is 1.0.
        float increaseLevel = this.penguinGame.getGameState().getLevelNumber() * increaseNormalAndHard;
        Difficulty difficulty = GameStore.INSTANCE.getDifficulty();
        float easyNormalHardFactor = 0.0f;
        switch (difficulty) {
            case EASY:
                easyNormalHardFactor = 0.6f;
                break;
            case NORMAL:
                easyNormalHardFactor = 0.8f;
                break;
            case CHALLENGING:
                easyNormalHardFactor = 1.0f;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Level 1 gives leap and chase chances of 30 each and a random chance of 40; from level 21
        // both are capped at 50, leaving 0 for random moves.
        int baseChance = 29;
        int leapBase = this.penguinGame.getGameState().getLevelNumber() + baseChance;
        this.leapChance = Math.min(leapBase, 50);
        int moveBase = this.penguinGame.getGameState().getLevelNumber() + baseChance;
        this.moveToPenguinChance = Math.min(moveBase, 50);
        this.moveRandomChance = 100 - this.leapChance - this.moveToPenguinChance;
        float baseSeconds = 3.0f;
        this.leapDuration = baseSeconds;
        float baseSeconds2 = 3.8f;
        // For level 5 on NORMAL this is 0.8 * min(3.8 + 1.0, 6) = 3.84 seconds of chasing, and
        // random moves last max(4.2 - 1.0, 1) = 3.2 seconds.
        this.moveToPenguinDuration = easyNormalHardFactor * Math.min(baseSeconds2 + increaseLevel, 6.0f);
        float baseSeconds3 = 4.2f;
        this.moveRandomDuration = Math.max(baseSeconds3 - increaseLevel, 1.0f);
        float baseSeconds4 = 1.0f;
        this.restDuration = baseSeconds4;
        float baseForreUnits = 1.0f;
        this.leapImpulseX = baseForreUnits;
        float baseImpulseUpUnits = 0.6f;
        this.leapImpulseY = baseImpulseUpUnits;
        // The force grows by 0.2 per level up to 3 before the difficulty factor applies; at level
        // 0 both forces are 0, so chasing and wandering give no push.
        float baseForce = increaseLevel + 0.0f;
        this.moveToPenguinForce = easyNormalHardFactor * Math.min(baseForce, 3.0f);
        this.moveRandomForce = easyNormalHardFactor * Math.min(baseForce, 3.0f);
        // The tuning must be set before this call, because the base update is what invokes
        // processEntity for each entity.
        super.update(deltaTime);
    }

    @Override // com.badlogic.ashley.IteratingSystem
    protected void processEntity(Entity entity, float deltaTime) {
        Intrinsics.checkNotNullParameter(entity, "entity");
        if (this.penguinGame.isPaused()) {
            return;
        }
        CreatureAiComponent creatureAi = GameWorld.INSTANCE.getCreatureAiType().get(entity);
        InfoComponent info = GameWorld.INSTANCE.getInfoType().get(entity);
        // Only orcas are driven; other matching entities are left as they are.
        if (info.getItemType() == ItemType.ORCA) {
            TransformComponent orcaTransform = GameWorld.INSTANCE.getTransformType().get(entity);
            Rectangle orcaPos = orcaTransform.getPosition();
            Body body = GameWorld.INSTANCE.getBodyType().get(entity).getBody();
            Rectangle penguinPos = GameWorld.INSTANCE.getTransformType().get(this.penguinGame.getPenguin().getEntity()).getPosition();
            if (this.penguinGame.getGameState().getGameTime().getTimeNow() > creatureAi.getStateFinishedTime()) {
                switch (creatureAi.getCreatureState()) {
                    case REST: {
                        // rnd is an integer from 0 to 99, so a leapChance of 30 covers 30 of the
                        // 100 values; the next moveToPenguinChance values pick chasing, and the
                        // rest pick random movement.
                        int rnd = (int) MathUtils.random(100.0f);
                        if (rnd < this.leapChance) {
                            setState(creatureAi, CreatureState.LEAP_TO_PENGUIN, 0.0f);
                        } else if (rnd < this.leapChance + this.moveToPenguinChance) {
                            setState(creatureAi, CreatureState.MOVE_TO_PENGUIN, this.moveToPenguinDuration);
                        } else {
                            // random(100) returns 0 to 100 inclusive, so 50 of the 101 values go
                            // right.
                            creatureAi.setRandomMoveRight(MathUtils.random(100) > 50);
                            setState(creatureAi, CreatureState.MOVE_RANDOMLY, this.moveRandomDuration);
                        }
                        break;
                    }
                    // A leap lasts until the next frame with a later time; the orca then waits
                    // leapDuration seconds before resting.
                    case LEAP_TO_PENGUIN:
                        setState(creatureAi, CreatureState.REST_WHILE_LEAP_TO_PENGUIN, this.leapDuration);
                        break;
                    case MOVE_RANDOMLY:
                    case MOVE_TO_PENGUIN:
                    case REST_WHILE_LEAP_TO_PENGUIN:
                        // Every active state is followed by a rest of restDuration.
                        setState(creatureAi, CreatureState.REST, this.restDuration);
                        break;
                    default:
                        break;
                }
                Logger.INSTANCE.log(false, "ORCA (" + info.getIndex() + ") NEW STATE : " + creatureAi.getCreatureState().name() + "  x,y = (" + orcaPos.x + ", " + orcaPos.y + ") (at " + this.penguinGame.getGameState().getGameTime().getTimeNow() + ")");
            }
            // This runs in the same frame as any state change, so a newly entered state acts at
            // once.
            switch (creatureAi.getCreatureState()) {
                case REST:
                    rest(deltaTime);
                    break;
                case LEAP_TO_PENGUIN:
                    leapAtPenguin(deltaTime, body, orcaPos, penguinPos);
                    break;
                case MOVE_RANDOMLY:
                    moveRandomly(deltaTime, creatureAi, body);
                    break;
                case MOVE_TO_PENGUIN:
                    moveToPenguin(deltaTime, penguinPos, orcaPos, body);
                    break;
                case REST_WHILE_LEAP_TO_PENGUIN:
                    restWhileLeap(deltaTime);
                    break;
                default:
                    break;
            }
            // Zero horizontal velocity counts as facing left.
            orcaTransform.setFacingRight(body.getLinearVelocity().x > 0.0f);
        }
    }
}
