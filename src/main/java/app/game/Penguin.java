/*
 * Represents one actor, used alike for the penguin, the boat and each orca; it owns a GameWorld
 * entity, an active flag and lists of collision and sensor polygons. As a StateListener it
 * receives onEnter and onExit for contacts. onEnter only acts when this actor's InfoComponent says
 * PENGUIN, sending orca contacts to bite resolution and boat contacts to the win check. reset
 * gives the actor a fresh entity, so it can be rebuilt after GameWorld is cleared.
 */
package app.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.steve.penguin.entity.component.BodyComponent;
import com.steve.penguin.entity.component.InfoComponent;
import com.steve.penguin.entity.component.TransformComponent;

import analytics.Analytics;
import app.assets.Assets;
import game.config.StateListener;
import com.badlogic.ashley.core.Entity;
import kotlin.collections.CollectionsKt;
import logging.Logger;
import penguin.game.PopupSystem;
import world.GameWorld;

import java.util.List;

public final class Penguin implements StateListener {
    private final Assets assets;
    private boolean active;
    private List<List<Vector2>> sensorPolygons;
    private Entity entity;
    private List<List<Vector2>> collisionPolygons;

    public Penguin(Assets assets) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(assets, "assets");
        this.assets = assets;
        this.active = true;
        // The entity exists from construction on, so getEntity never returns null.
        this.entity = GameWorld.INSTANCE.createEntity();
        // Both polygon lists start empty and change only through their setters.
        this.collisionPolygons = CollectionsKt.emptyList();
        this.sensorPolygons = CollectionsKt.emptyList();
    }

    /**
     * The level is won only when the penguin touches the boat's sensor, the inside of its hull.
     */
    private final void onBoatCollision(PenguinGame penguinGame, Penguin penguin, Penguin boat, boolean boatSensorHit) {
        if (boatSensorHit) {
            // Only ever sets the flag; GameState.resetLevel is what clears it.
            penguinGame.getGameState().setPlayerHasWon(true);
        }
        Logger.INSTANCE.log(false, "Penguin collides with Boat !");
    }

    private final void onOrcaCollision(Penguin penguin, Penguin orca, PenguinGame penguinGame) {
        String caption;
        Logger logger = Logger.INSTANCE;
        logger.log(false, "Penguin collides with Orca !");
        GameWorld gameWorld = GameWorld.INSTANCE;
        // Both actors must carry a BodyComponent and a TransformComponent; a missing one makes
        // these lookups fail with a NullPointerException.
        Body orcaBody = ((BodyComponent) gameWorld.getBodyType().get(orca.getEntity())).getBody();
        Body penguinBody = ((BodyComponent) gameWorld.getBodyType().get(penguin.getEntity())).getBody();
        TransformComponent penguinTransform = (TransformComponent) gameWorld.getTransformType().get(penguin.getEntity());
        TransformComponent orcaTransform = (TransformComponent) gameWorld.getTransformType().get(orca.getEntity());
        // Equal x values count as the penguin being on the orca's left.
        boolean penguinOnRight = penguinTransform.getPosition().x > orcaTransform.getPosition().x;
        // Only an orca facing the penguin can bite
        if (penguinOnRight && orcaTransform.getFacingRight() || (!penguinOnRight && !orcaTransform.getFacingRight())) {
            // Relative speed is the length of the difference between the two velocities, so a
            // head-on meeting scores higher than swimming side by side.
            float deltaSpeed = orcaBody.getLinearVelocity().sub(penguinBody.getLinearVelocity()).len();
            // The escape chance grows with relative speed but stays between 30 and 70; with
            // deltaSpeed 2 and a draw of 10 it is min(10*2+30, 70) = 50.
            float evadeChance = Math.min(MathUtils.random(20.0f) * deltaSpeed + 30.0f, 70.0f);
            float evadeRoll = MathUtils.random(100.0f);
            // The roll is uniform over 0 to 100 and the penguin is eaten when it lands above the
            // chance; a roll of 60 against 50 means eaten.
            boolean eaten = evadeChance < evadeRoll;
            Analytics.INSTANCE.playSound(this.assets.getBiteSound());
            logger.log(false, "deltaSpeed = " + deltaSpeed + " evadeChance = " + ((int) evadeChance) + " evadeRoll = " + ((int) evadeRoll) + " eaten = " + eaten);
            // PopupSystem must already be registered in GameWorld, as buildWorld does.
            PopupSystem popupSystem = (PopupSystem) gameWorld.getSystem(PopupSystem.class);
            if (!eaten) {
                // An escaped bite is scored as a trick instead of ending the level.
                penguinGame.getGameState().getTricks().awardBiteEscape(penguinGame);
            } else {
                // Being eaten deactivates the penguin and marks the level lost; the caption below
                // is shown in both cases.
                penguin.setActive(false);
                penguinGame.getGameState().setPlayerHasLost(true);
            }
            TransformComponent captionOrcaTransform = gameWorld.getTransformType().get(orca.getEntity());
            Rectangle position = captionOrcaTransform.getPosition();
            // The caption sits 100 units out on the side the orca faces and 20 below it, in
            // zero-size bounds.
            float xOffset = captionOrcaTransform.getFacingRight() ? 100.0f : -100.0f;
            Rectangle bounds = new Rectangle().set(position.x + xOffset, position.y - 20.0f, 0.0f, 0.0f);
            // MathUtils.random(3) draws 0 to 3 inclusive, so the four captions are equally likely
            // and default handles 3.
            switch (MathUtils.random(3)) {
                case 0:
                    caption = this.assets.getStrings().get("ouch");
                    break;
                case 1:
                    caption = this.assets.getStrings().get("chomp");
                    break;
                case 2:
                    caption = this.assets.getStrings().get("bite");
                    break;
                default:
                    caption = this.assets.getStrings().get("crunch");
                    break;
            }
            kotlin.jvm.internal.Intrinsics.checkNotNull(caption);
            Color tint = Color.RED;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tint, "RED");
            popupSystem.showCaption(caption, bounds, tint);
        }
    }

    /**
     * Leaving a contact needs no action for any actor.
     */
    @Override
    public void onExit(StateListener collidedWith, boolean colliderIsSensor, boolean collidedWithIsSensor, PenguinGame penguinGame) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(collidedWith, "collidedWith");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(penguinGame, "penguinGame");
    }

    @Override
    public void onEnter(StateListener collidedWith, boolean colliderIsSensor, boolean collidedWithIsSensor, PenguinGame penguinGame) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(collidedWith, "collidedWith");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(penguinGame, "penguinGame");
        GameWorld gameWorld = GameWorld.INSTANCE;
        // Both entities need an InfoComponent; a missing one fails here.
        ItemType collider = ((InfoComponent) gameWorld.getInfoType().get(getEntity())).getItemType();
        ItemType target = ((InfoComponent) gameWorld.getInfoType().get(collidedWith.getEntity())).getItemType();
        // Only the penguin's own callback dispatches, so when an orca or the boat hears of the
        // same contact, its callback does nothing.
        if (collider == ItemType.PENGUIN) {
            switch (target) {
                case ORCA:
                    // The other listener is cast to Penguin, which holds because PenguinGame
                    // builds orcas and the boat as Penguin objects.
                    onOrcaCollision(this, (Penguin) collidedWith, penguinGame);
                    break;
                case BOAT:
                    // Passes whether the boat's fixture was its sensor; this actor's own sensor
                    // flag plays no part.
                    onBoatCollision(penguinGame, this, (Penguin) collidedWith, collidedWithIsSensor);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public Entity getEntity() {
        return this.entity;
    }

    public final List<List<Vector2>> getCollisionPolygons() {
        return this.collisionPolygons;
    }

    public final List<List<Vector2>> getSensorPolygons() {
        return this.sensorPolygons;
    }

    public boolean isActive() {
        return this.active;
    }

    /**
     * Gives a new entity but keeps the polygon lists; PenguinGame clears GameWorld before calling
     * this.
     */
    public final void reset() {
        setActive(true);
        this.entity = GameWorld.INSTANCE.createEntity();
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public final void setCollisionPolygons(List collisionPolygons) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(collisionPolygons, "<set-?>");
        this.collisionPolygons = collisionPolygons;
    }

    public final void setSensorPolygons(List sensorPolygons) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sensorPolygons, "<set-?>");
        this.sensorPolygons = sensorPolygons;
    }
}
