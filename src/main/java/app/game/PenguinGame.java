/*
 * Owns the actors (one penguin, one boat and ten orcas, all Penguin objects) together with the
 * GameState, and runs the level lifecycle. startLevel and nextLevel end in buildWorld. It sets how
 * many orcas are active from level and difficulty, has LevelBuilder build the level, creates
 * physics bodies and registers the game systems in GameWorld. finishLevel records a high score and
 * resets everything, pause and resume toggle the GameTime pause flag along with the music, and
 * update advances the clock.
 */
package app.game;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import analytics.Analytics;
import app.assets.Assets;
import game.render.LevelBuilder;
import logging.Logger;
import platform.PlatformBridge;
import screens.GameScreen;
import store.GameStore;
import penguin.game.CameraFollowSystem;
import penguin.game.CollisionSystem;
import penguin.game.CreatureAiSystem;
import penguin.game.ForceSystem;
import penguin.game.PhysicsSystem;
import penguin.game.PopupSystem;
import penguin.game.SpriteRenderSystem;
import penguin.game.SwimmingSystem;
import world.GameWorld;

public final class PenguinGame {
    public static final Companion companion = new Companion(null);
    private final Assets assets;
    private final Penguin boat;
    private final GameState gameState;

    /**
     * Ten slots, matching GameState's ten orca positions, which save pairs with these by index.
     */
    private final Penguin[] orcas = new Penguin[10];
    private final Penguin penguin;
    private final PlatformBridge platformBridge;

    public PenguinGame(Assets assets, PlatformBridge platformBridge) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(assets, "assets");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(platformBridge, "platformBridge");
        this.assets = assets;
        this.platformBridge = platformBridge;
        this.gameState = new GameState();
        this.penguin = new Penguin(assets);
        this.boat = new Penguin(assets);
        int length = this.orcas.length;
        for (int i = 0; i < length; i++) {
            this.orcas[i] = new Penguin(this.assets);
        }
    }

    private final void resetWorld() {
        GameWorld.INSTANCE.reset();
    }

    public final void finishLevel() {
        // The total is read before reset, because reset clears the scores through GameState.reset.
        int score = this.gameState.getProgress().getTotalScore();
        GameStore.INSTANCE.getHighScores().addNewScore(score, this.gameState.getLevelNumber());
        reset();
        this.gameState.setGameInProgress(false);
    }

    public final Penguin getBoat() {
        return this.boat;
    }

    public final GameState getGameState() {
        return this.gameState;
    }

    public final Penguin[] getOrcas() {
        return this.orcas;
    }

    public final Penguin getPenguin() {
        return this.penguin;
    }

    public final PlatformBridge getPlatformBridge() {
        return this.platformBridge;
    }

    public final boolean isPaused() {
        return this.gameState.getGameTime().isPaused();
    }

    public final void pause() {
        this.gameState.getGameTime().setPaused(true);
        Analytics.INSTANCE.pauseMusic(this.assets);
        Logger.INSTANCE.log(false, "############## GAME PAUSED ###############");
    }

    public final void reset() {
        // World first, then fresh entities for every actor, then the state reset, which also draws
        // new start positions.
        resetWorld();
        this.penguin.reset();
        Penguin[] penguinArr = this.orcas;
        for (Penguin orca : penguinArr) {
            orca.reset();
        }
        this.boat.reset();
        this.gameState.reset();
    }

    public final void startLevel(GameScreen gameScreen) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gameScreen, "gameScreen");
        OrthographicCamera camera = gameScreen.getCamera();
        SpriteBatch spriteBatch = gameScreen.getSpriteBatch();
        buildWorld(camera, spriteBatch);
    }

    private final void buildWorld(OrthographicCamera camera, SpriteBatch spriteBatch) {
        float divisor;
        this.gameState.setGameInProgress(true);
        Difficulty difficulty = GameStore.INSTANCE.getDifficulty();
        // Easier settings divide by more, giving fewer orcas per level.
        switch (difficulty) {
            case EASY:
                divisor = 2.0f;
                break;
            case NORMAL:
                divisor = 1.5f;
                break;
            case CHALLENGING:
                divisor = 1.0f;
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
        // visibleOrcas = ceil(level / divisor) in float arithmetic: level 3 gives 2 on EASY (1.5
        // rounded up), 2 on NORMAL and 3 on CHALLENGING, and level 0 gives none.
        int visibleOrcas = (int) ((float) Math.ceil(this.gameState.getLevelNumber() / divisor));
        Penguin[] penguinArr = this.orcas;
        int orcaNumber = 1;
        // The first visibleOrcas orcas become active and the rest inactive; a count above ten
        // activates all ten.
        for (Penguin orca : penguinArr) {
            orca.setActive(orcaNumber <= visibleOrcas);
            orcaNumber++;
        }
        LevelBuilder.INSTANCE.build(this, this.assets);
        PhysicsSystem physics = new PhysicsSystem();
        GameWorld gameWorld = GameWorld.INSTANCE;
        gameWorld.addSystem(physics);
        physics.createBodies(this.penguin, this.orcas, this.boat);
        gameWorld.addSystem(new CreatureAiSystem(this));
        gameWorld.addSystem(new CollisionSystem(this));
        gameWorld.addSystem(new SwimmingSystem(this.gameState.getGameTime(), this.penguin, this.boat, this.orcas));
        gameWorld.addSystem(new ForceSystem());
        gameWorld.addSystem(new PopupSystem(spriteBatch, camera, this, this.assets));
        gameWorld.addSystem(new CameraFollowSystem(this, camera));
        gameWorld.addSystem(new SpriteRenderSystem(spriteBatch, camera, this, this.assets));
    }

    public final void nextLevel(GameScreen gameScreen) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gameScreen, "gameScreen");
        // Scores are carried over before the level number rises and resetLevel runs.
        this.gameState.getProgress().carryToNextLevel();
        GameState gameState = this.gameState;
        gameState.setLevelNumber(gameState.getLevelNumber() + 1);
        this.gameState.resetLevel();
        // resetLevel pauses the clock through GameTime.reset, so unpausing must come after it or
        // the new level would start frozen.
        this.gameState.getGameTime().setPaused(false);
        // The last level's world goes, and the actors take fresh entities, before it is rebuilt.
        resetWorld();
        this.penguin.reset();
        for (Penguin orca : this.orcas) {
            orca.reset();
        }
        this.boat.reset();
        OrthographicCamera camera = gameScreen.getCamera();
        SpriteBatch spriteBatch = gameScreen.getSpriteBatch();
        buildWorld(camera, spriteBatch);
    }

    public final void resume() {
        this.gameState.getGameTime().setPaused(false);
        Analytics.INSTANCE.playMusic(this.assets);
        Logger.INSTANCE.log(false, "############## GAME RESUMED ###############");
    }

    public final void update(float deltaTime) {
        // While paused the clock stands still, since GameTime.update ignores the delta then.
        this.gameState.getGameTime().update(deltaTime);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
