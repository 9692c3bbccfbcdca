/*
 * Holds the one Ashley engine for the game, together with a component mapper for each component
 * type, so systems can read components without class lookups. Other code adds systems and entities
 * through it, calls update once per frame to run every system in the engine, and calls reset to
 * clear both entities and systems before building a new scene. The engine and mappers live in
 * static fields set up when the class loads, so every caller shares the same world.
 */
package world;

import com.steve.penguin.entity.component.BodyComponent;
import com.steve.penguin.entity.component.CameraComponent;
import com.steve.penguin.entity.component.CreatureAiComponent;
import com.steve.penguin.entity.component.ForceComponent;
import com.steve.penguin.entity.component.InfoComponent;
import com.steve.penguin.entity.component.SpriteComponent;
import com.steve.penguin.entity.component.SwimComponent;
import com.steve.penguin.entity.component.TransformComponent;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;

import kotlin.jvm.internal.Intrinsics;

public final class GameWorld {
    public static final GameWorld INSTANCE = new GameWorld();
    private static final ComponentMapper<InfoComponent> infoType;
    private static final ComponentMapper<SpriteComponent> spriteType;
    private static final ComponentMapper<BodyComponent> bodyType;
    private static final ComponentMapper<TransformComponent> transformType;
    private static final ComponentMapper<CameraComponent> cameraType;
    private static final ComponentMapper<ForceComponent> forceType;
    private static final ComponentMapper<SwimComponent> swimType;
    private static final ComponentMapper<CreatureAiComponent> creatureAiType;
    /**
     * The single engine behind every method; reset empties it but keeps the same object.
     */
    private static Engine engine;

    /**
     * The engine orders systems by their priority value, not by the order in which they are added.
     */
    public final void addSystem(EntitySystem system) {
        Intrinsics.checkNotNullParameter(system, "system");
        engine.addSystem(system);
    }

    /**
     * Creates a new component of the given class through the engine's pooling; it does not attach
     * it to any entity.
     */
    public final Component createComponent(Class componentClass) {
        return engine.createComponent(componentClass);
    }

    /**
     * The entity is added to the engine at once, so systems whose family matches see it once its
     * components are in place.
     */
    public final Entity createEntity() {
        Entity entity = engine.createEntity();
        Intrinsics.checkNotNullExpressionValue(entity, "createEntity(...)");
        engine.addEntity(entity);
        return entity;
    }

    /**
     * Entities are removed before systems, and no system is restored, so callers must add systems
     * again after a reset.
     */
    public final void reset() {
        engine.removeAllEntities();
        for (EntitySystem system : engine.getSystems()) {
            engine.removeSystem(system);
        }
    }

    public final ComponentMapper<BodyComponent> getBodyType() {
        return bodyType;
    }

    public final ComponentMapper<CreatureAiComponent> getCreatureAiType() {
        return creatureAiType;
    }

    public final ComponentMapper<ForceComponent> getForceType() {
        return forceType;
    }

    public final ComponentMapper<InfoComponent> getInfoType() {
        return infoType;
    }

    public final ComponentMapper<SpriteComponent> getSpriteType() {
        return spriteType;
    }

    public final <T extends EntitySystem> T getSystem(Class<T> systemClass) {
        Intrinsics.checkNotNullParameter(systemClass, "systemClass");
        return engine.getSystem(systemClass);
    }

    public final ComponentMapper<TransformComponent> getTransformType() {
        return transformType;
    }

    /**
     * Runs each added system once with the given frame time; CameraFollowSystem, CollisionSystem,
     * CreatureAiSystem and ForceSystem all run from here once they are added.
     */
    public final void update(float delta) {
        engine.update(delta);
    }

    private GameWorld() {
    }

    static {
        // ComponentMapper.getFor depends only on the component class, so these mappers stay valid
        // after reset and work with any engine.
        ComponentMapper COMPONENT_MAPPER = ComponentMapper.getFor(InfoComponent.class);
        Intrinsics.checkNotNullExpressionValue(COMPONENT_MAPPER, "getFor(...)");
        infoType = COMPONENT_MAPPER;
        ComponentMapper COMPONENT_MAPPER2 = ComponentMapper.getFor(SpriteComponent.class);
        Intrinsics.checkNotNullExpressionValue(COMPONENT_MAPPER2, "getFor(...)");
        spriteType = COMPONENT_MAPPER2;
        ComponentMapper COMPONENT_MAPPER3 = ComponentMapper.getFor(BodyComponent.class);
        Intrinsics.checkNotNullExpressionValue(COMPONENT_MAPPER3, "getFor(...)");
        bodyType = COMPONENT_MAPPER3;
        ComponentMapper COMPONENT_MAPPER4 = ComponentMapper.getFor(TransformComponent.class);
        Intrinsics.checkNotNullExpressionValue(COMPONENT_MAPPER4, "getFor(...)");
        transformType = COMPONENT_MAPPER4;
        ComponentMapper COMPONENT_MAPPER5 = ComponentMapper.getFor(CameraComponent.class);
        Intrinsics.checkNotNullExpressionValue(COMPONENT_MAPPER5, "getFor(...)");
        cameraType = COMPONENT_MAPPER5;
        ComponentMapper COMPONENT_MAPPER6 = ComponentMapper.getFor(ForceComponent.class);
        Intrinsics.checkNotNullExpressionValue(COMPONENT_MAPPER6, "getFor(...)");
        forceType = COMPONENT_MAPPER6;
        ComponentMapper COMPONENT_MAPPER7 = ComponentMapper.getFor(SwimComponent.class);
        Intrinsics.checkNotNullExpressionValue(COMPONENT_MAPPER7, "getFor(...)");
        swimType = COMPONENT_MAPPER7;
        ComponentMapper COMPONENT_MAPPER8 = ComponentMapper.getFor(CreatureAiComponent.class);
        Intrinsics.checkNotNullExpressionValue(COMPONENT_MAPPER8, "getFor(...)");
        creatureAiType = COMPONENT_MAPPER8;
        engine = new Engine();
    }
}
