/*
 * Holds one run's saved state and mirrors it to the libGDX "PenguinPreferences" store. That state
 * is the level number, the in-progress, won and lost flags, the origin, penguin, boat and ten orca
 * positions, and the Scores, GameTime and Tricks objects. load reads every key with false or zero
 * defaults, then lets the three sub-objects read their own keys. save first copies live penguin
 * and orca positions out of GameWorld, then writes every key and flushes. reset clears the level
 * and scores, then calls resetLevel, which clears the flags and asks LevelBuilder for new start
 * positions.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.steve.penguin.entity.component.TransformComponent;

import kotlin.collections.IndexedValue;
import game.render.LevelBuilder;
import logging.Logger;
import world.GameWorld;

import java.util.Iterator;

public final class GameState {
    public static final Companion companion = new Companion(null);
    private final GameTime gameTime;
    private boolean gameInProgress;
    private final Tricks tricks;
    private int levelNumber;
    private boolean playerHasLost;
    private boolean playerHasWon;
    private final Scores progress = new Scores();
    private Vector2 originPosition = new Vector2(0.0f, 0.0f);
    private Vector2 penguinPosition = new Vector2();
    private final Vector2 boatPosition = new Vector2();
    /**
     * Fixed at ten slots; save reads penguinGame.getOrcas() with the same index, so that array
     * must have at least as many entries, as PenguinGame's ten-orca array does.
     */
    private Vector2[] orcaPositions = new Vector2[10];

    public GameState() {
        // Every slot gets a vector up front because load and save only call set on existing
        // elements and never allocate one.
        int length = this.orcaPositions.length;
        for (int i = 0; i < length; i++) {
            this.orcaPositions[i] = new Vector2();
        }
        this.gameTime = new GameTime();
        this.tricks = new Tricks();
    }

    public final Vector2 getBoatPosition() {
        return this.boatPosition;
    }

    public final boolean isGameInProgress() {
        return this.gameInProgress;
    }

    public final GameTime getGameTime() {
        return this.gameTime;
    }

    public final int getLevelNumber() {
        return this.levelNumber;
    }

    public final Vector2[] getOrcaPositions() {
        return this.orcaPositions;
    }

    public final Vector2 getOriginPosition() {
        return this.originPosition;
    }

    public final Vector2 getPenguinPosition() {
        return this.penguinPosition;
    }

    public final boolean isPlayerHasLost() {
        return this.playerHasLost;
    }

    public final boolean isPlayerHasWon() {
        return this.playerHasWon;
    }

    public final Scores getProgress() {
        return this.progress;
    }

    public final Tricks getTricks() {
        return this.tricks;
    }

    public final void load() {
        Logger.INSTANCE.log(false, ">>> GameState.load");
        Preferences prefs = Gdx.app.getPreferences("PenguinPreferences");
        // Keys that were never written, as on a first launch, fall back to false, 0 or the origin,
        // so an empty store loads as a level-0 game not in progress.
        this.gameInProgress = prefs.getBoolean("GameState-GameInProgress", false);
        this.playerHasWon = prefs.getBoolean("GameState-PlayerHasWon", false);
        this.playerHasLost = prefs.getBoolean("GameState-PlayerHasLost", false);
        this.levelNumber = prefs.getInteger("GameState-LevelNumber", 0);
        this.originPosition.set(prefs.getFloat("GameState-OriginPosX", 0.0f), prefs.getFloat("GameState-OriginPosY", 0.0f));
        this.penguinPosition.set(prefs.getFloat("GameState-PenguinPosX", 0.0f), prefs.getFloat("GameState-PenguinPosY", 0.0f));
        this.boatPosition.set(prefs.getFloat("GameState-BoatPosX", 0.0f), prefs.getFloat("GameState-BoatPosY", 0.0f));
        int length = this.orcaPositions.length;
        for (int i = 0; i < length; i++) {
            String keyx = "GameState-OrcaPosX-" + i;
            String keyy = "GameState-OrcaPosY-" + i;
            this.orcaPositions[i].set(prefs.getFloat(keyx, 0.0f), prefs.getFloat(keyy, 0.0f));
        }
        // Throws at once if the preferences lookup gave null, before the store is handed to the
        // three sub-objects.
        kotlin.jvm.internal.Intrinsics.checkNotNull(prefs);
        // Each sub-object reads its own keys from this same store; the matching save calls below
        // write them back.
        this.progress.load(prefs);
        this.gameTime.load(prefs);
        this.tricks.load(prefs);
        this.progress.logScores("GameState.load");
    }

    public final void reset() {
        Logger.INSTANCE.log(false, ">>> GameState.reset");
        // reset differs from resetLevel only in also zeroing the level number and the scores;
        // nextLevel calls resetLevel alone, so both of those survive a level change.
        this.levelNumber = 0;
        this.progress.reset();
        resetLevel();
    }

    public final void resetLevel() {
        Logger.INSTANCE.log(false, ">>> GameState.resetLevel");
        this.gameInProgress = false;
        this.playerHasWon = false;
        this.playerHasLost = false;
        this.originPosition.set(0.0f, 0.0f);
        // The penguin, boat and orca vectors are handed to LevelBuilder for new start positions;
        // the fields keep pointing at the same vector objects.
        LevelBuilder.INSTANCE.randomizeStarts(this.penguinPosition, this.boatPosition, this.orcaPositions);
        this.gameTime.reset();
        this.tricks.reset();
    }

    public final void save(PenguinGame penguinGame) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(penguinGame, "penguinGame");
        Logger.INSTANCE.log(false, ">>> GameState.save");
        Preferences prefs = Gdx.app.getPreferences("PenguinPreferences");
        prefs.putBoolean("GameState-GameInProgress", this.gameInProgress);
        prefs.putBoolean("GameState-PlayerHasWon", this.playerHasWon);
        prefs.putBoolean("GameState-PlayerHasLost", this.playerHasLost);
        prefs.putInteger("GameState-LevelNumber", this.levelNumber);
        prefs.putFloat("GameState-OriginPosX", this.originPosition.x);
        prefs.putFloat("GameState-OriginPosY", this.originPosition.y);
        // The stored penguin position is refreshed from the live transform only when the entity
        // has one; otherwise the last loaded or randomized value is written.
        TransformComponent penguinTransform = GameWorld.INSTANCE.getTransformType().get(penguinGame.getPenguin().getEntity());
        if (penguinTransform != null) {
            Rectangle position = penguinTransform.getPosition();
            this.penguinPosition.set(position.x, position.y);
        }
        // Slot i of orcaPositions is paired with orca i of penguinGame, and is likewise only
        // refreshed when that orca's entity has a transform.
        Iterator it = kotlin.collections.ArraysKt.withIndex(this.orcaPositions).iterator();
        while (it.hasNext()) {
            IndexedValue next = (IndexedValue) it.next();
            Penguin orca = penguinGame.getOrcas()[next.getIndex()];
            TransformComponent orcaTransform = (TransformComponent) GameWorld.INSTANCE.getTransformType().get(orca.getEntity());
            if (orcaTransform != null) {
                Rectangle orcaPosition = orcaTransform.getPosition();
                this.orcaPositions[next.getIndex()].set(orcaPosition.x, orcaPosition.y);
            }
        }
        prefs.putFloat("GameState-PenguinPosX", this.penguinPosition.x);
        prefs.putFloat("GameState-PenguinPosY", this.penguinPosition.y);
        // The boat position is not read back from the world, so it is saved exactly as load or
        // resetLevel last set it.
        prefs.putFloat("GameState-BoatPosX", this.boatPosition.x);
        prefs.putFloat("GameState-BoatPosY", this.boatPosition.y);
        Iterator it2 = kotlin.collections.ArraysKt.withIndex(this.orcaPositions).iterator();
        while (it2.hasNext()) {
            IndexedValue next2 = (IndexedValue) it2.next();
            String keyx = "GameState-OrcaPosX-" + next2.getIndex();
            String keyy = "GameState-OrcaPosY-" + next2.getIndex();
            prefs.putFloat(keyx, ((Vector2) next2.getValue()).x);
            prefs.putFloat(keyy, ((Vector2) next2.getValue()).y);
        }
        kotlin.jvm.internal.Intrinsics.checkNotNull(prefs);
        this.progress.save(prefs);
        this.gameTime.save(prefs);
        this.tricks.save(prefs);
        // Without flush, the puts above, including those made by the sub-objects, are not
        // guaranteed to reach storage.
        prefs.flush();
        this.progress.logScores("GameState.save");
    }

    /**
     * The game is over for good, so the next start does not reopen it.
     */
    public final void endGame() {
        // Only the in-memory flag changes; it reaches the preferences at the next save call.
        this.gameInProgress = false;
    }

    public final void setGameInProgress(boolean gameInProgress) {
        this.gameInProgress = gameInProgress;
    }

    public final void setLevelNumber(int levelNumber) {
        this.levelNumber = levelNumber;
    }

    public final void setPlayerHasLost(boolean playerHasLost) {
        this.playerHasLost = playerHasLost;
    }

    public final void setPlayerHasWon(boolean playerHasWon) {
        this.playerHasWon = playerHasWon;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
