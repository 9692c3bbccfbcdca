/*
 * Exercises PenguinGame levels in the single shared GameWorld: orca counts per level and
 * difficulty, bodies, the following camera, winning on the boat's sensor, an orca's bite against
 * the escape bonus, collision enter and exit order, and trick scoring. Each test starts at level 1
 * on NORMAL through startLevelOne. step advances the game logic and then the world once per 1/60 s
 * frame, inside begin and end of the screen's sprite batch. Transforms are in pixels and Box2D
 * bodies in metres, hence the factor of 100.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;

import org.junit.Before;
import org.junit.Test;

import game.config.StateListener;
import penguin.game.CollisionSystem;
import platform.PlatformBridge;
import screens.GameScreen;
import store.GameStore;
import support.Headless;
import world.GameWorld;

/**
 * Levels as the game builds them with nextLevel, stepped through the one GameWorld.
 */
public class PenguinGameTest {
    private PenguinGame game;
    private GameScreen screen;

    @Before
    public void startLevelOne() {
        Headless.start();
        // Difficulty is set before nextLevel builds the level, because the number of active orcas
        // depends on it, as the EASY check further down shows.
        GameStore.INSTANCE.setDifficulty(Difficulty.NORMAL);
        game = new PenguinGame(Headless.assets(), mock(PlatformBridge.class));
        screen = new GameScreen(Headless.assets(), null, game);
        game.reset();
        game.nextLevel(screen);
    }

    private static Body body(Penguin item) {
        // The body lookup works only for active items; inactive orcas have no body component at
        // all.
        return GameWorld.INSTANCE.getBodyType().get(item.getEntity()).getBody();
    }

    private static Rectangle position(Penguin item) {
        return GameWorld.INSTANCE.getTransformType().get(item.getEntity()).getPosition();
    }

    private Penguin firstActiveOrca() {
        for (Penguin orca : game.getOrcas()) {
            if (orca.isActive()) {
                // resting for now, so no leap turns it round
                GameWorld.INSTANCE.getCreatureAiType().get(orca.getEntity()).setStateFinishedTime(1000f);
                return orca;
            }
        }
        throw new AssertionError("no active orca");
    }

    /** Puts the penguin, at rest, this many pixels from the other item's centre. */
    private void placePenguinBeside(Penguin other, float dx, float dy) {
        Body penguin = body(game.getPenguin());
        // Pixel offsets are divided by 100 to get metres. An item at x 300 px with dx 70 puts the
        // penguin at 3.7 m.
        penguin.setTransform((position(other).x + dx) / 100f, (position(other).y + dy) / 100f, 0f);
        penguin.setLinearVelocity(0f, 0f);
    }

    private void step(int frames) {
        for (int i = 0; i < frames; i++) {
            game.update(1 / 60f);
            screen.getSpriteBatch().begin();
            GameWorld.INSTANCE.update(1 / 60f);
            screen.getSpriteBatch().end();
        }
    }

    @Test
    public void levelsGetBodiesMoreOrcasAndAMovingWorld() {
        assertEquals(1, game.getGameState().getLevelNumber());
        int active = 0;
        for (Penguin orca : game.getOrcas()) {
            if (orca.isActive()) {
                active++;
                assertNotNull(body(orca));
            } else {
                assertNull(GameWorld.INSTANCE.getBodyType().get(orca.getEntity()));
            }
        }
        assertEquals(1, active);

        float boatY = body(game.getBoat()).getPosition().y;
        float originX = game.getGameState().getOriginPosition().x;
        // This places the penguin 6 m, or 600 px, right of the camera origin. Within 60 frames the
        // camera should have followed it by more than 10 px.
        body(game.getPenguin()).setTransform(originX / 100f + 6f, -1.5f, 0f);
        step(60);
        Rectangle penguin = position(game.getPenguin());
        // After stepping, the transform rectangle mirrors the body: metres times 100 gives pixels.
        assertEquals(body(game.getPenguin()).getPosition().x * 100f, penguin.x, 0.01f);
        assertTrue("the camera follows", game.getGameState().getOriginPosition().x > originX + 10f);
        assertNotEquals("the boat sways on its ropes", boatY, body(game.getBoat()).getPosition().y, 1e-4f);

        // Progress is carried over before the level changes. Two nextLevel calls then reach level
        // 3, built on EASY.
        game.getGameState().getProgress().carryToNextLevel();
        GameStore.INSTANCE.setDifficulty(Difficulty.EASY);
        game.nextLevel(screen);
        game.nextLevel(screen);
        active = 0;
        for (Penguin orca : game.getOrcas()) {
            active += orca.isActive() ? 1 : 0;
        }
        assertEquals("level 3 on EASY has ceil(3 / 2) orcas", 2, active);
    }

    @Test
    public void onlyTheBoatsInnerSensorWinsTheLevel() {
        // a teleported body meets others two steps later, and a contact is handled the frame after
        placePenguinBeside(game.getBoat(), 165f, -10f);
        step(4);
        assertFalse("the hull alone", game.getGameState().isPlayerHasWon());

        // 25 px straight below the boat's centre is inside the inner sensor, while 165 px to the
        // side met only the hull.
        placePenguinBeside(game.getBoat(), 0f, -25f);
        step(4);
        assertTrue(game.getGameState().isPlayerHasWon());
    }

    @Test
    public void anOrcaFacingThePenguinEitherEatsItOrTheEscapeScores() {
        boolean eaten = false;
        boolean escaped = false;
        // The outcome depends on MathUtils.random, so each seed makes one run repeatable. Seeds
        // are tried, up to 40, until both a bite and an escape have been seen. startLevelOne
        // rebuilds a fresh level 1 each time.
        for (int seed = 0; seed < 40 && !(eaten && escaped); seed++) {
            startLevelOne();
            MathUtils.random.setSeed(seed);
            Penguin orca = firstActiveOrca();
            // A positive x velocity turns the orca towards the penguin placed 70 px to its right.
            // The facing-away test flips only this sign.
            body(orca).setLinearVelocity(2f, 0f);
            placePenguinBeside(orca, 70f, 0f);
            step(4);
            boolean lost = game.getGameState().isPlayerHasLost();
            boolean bonus = game.getGameState().getProgress().getBonusTypes().contains(Scores.BonusType.ESCAPE_ORCA_BITE);
            // Exactly one of the two happens: a lost game or the escape bonus.
            assertTrue("one outcome or the other", lost != bonus);
            // An eaten penguin is also deactivated.
            assertEquals(lost, !game.getPenguin().isActive());
            eaten |= lost;
            escaped |= bonus;
        }
        assertTrue(eaten && escaped);
    }

    @Test
    public void aContactIsEnteredWhenItBeginsAndExitedAfterItEnds() {
        CollisionSystem collisions = new CollisionSystem(game);
        StateListener penguin = mock(StateListener.class);
        StateListener boat = mock(StateListener.class);
        // One contact is registered between two mocked listeners. The first update reports
        // onEnter. The second update has no new contact for that pair, so the contact counts as
        // ended and onExit fires then.
        collisions.addCollision(penguin, true, 1, boat, false, 2);
        collisions.update(0f);
        verify(penguin).onEnter(boat, true, false, game);
        verify(penguin, never()).onExit(any(), anyBoolean(), anyBoolean(), any());
        collisions.update(0f);
        verify(penguin).onExit(boat, true, false, game);
    }

    @Test
    public void anOrcaFacingAwayDoesNotBite() {
        Penguin orca = firstActiveOrca();
        body(orca).setLinearVelocity(-2f, 0f);
        placePenguinBeside(orca, 70f, 0f);
        step(4);
        assertFalse(game.getGameState().isPlayerHasLost());
        assertEquals(0, game.getGameState().getProgress().getBonusTypes().size());
    }
    /** One frame of Tricks with the penguin's transform at x, y. */
    private void trick(float x, float y) {
        // Only the transform is moved, not the body, and Tricks.update is run once, as for one
        // frame.
        position(game.getPenguin()).setPosition(x, y);
        game.getGameState().getTricks().update(game);
    }

    private boolean scored(Scores.BonusType type) {
        return game.getGameState().getProgress().getBonusTypes().contains(type);
    }

    @Test
    public void tricksScoreBoatOrcaAndOffscreenJumpsOnLanding() {
        Penguin orca = firstActiveOrca();
        // Layout for the tricks: orca at x -500, boat at x 0, camera origin at 0. In the calls
        // below, y -150 is in the water and y 0 is in the air.
        position(orca).setPosition(-500f, -70f);
        position(game.getBoat()).setPosition(0f, 0f);
        game.getGameState().getOriginPosition().set(0f, 0f);

        trick(-600f, -150f);
        trick(-600f, 0f);
        assertFalse("nothing while in the air", scored(Scores.BonusType.JUMP_OVER_ORCA));
        trick(-400f, -150f);
        // The jump left the water at x -600 and landed at x -400, crossing the orca at -500 but
        // not the boat at 0. The bonus is scored only on landing.
        assertTrue(scored(Scores.BonusType.JUMP_OVER_ORCA));
        assertFalse(scored(Scores.BonusType.JUMP_OVER_BOAT));

        trick(-300f, 0f);
        trick(300f, -150f);
        assertTrue(scored(Scores.BonusType.JUMP_OVER_BOAT));
        // Index 0 is the orca jump, the first bonus recorded, counted once.
        assertEquals(1, (int) game.getGameState().getProgress().getBonusCounts().get(0));

        // With the camera moved far to the right, a jump from x 300 to -300 scores OFFSCREEN_JUMP.
        // It crosses the boat again, but that type is already listed, so there are three types in
        // all.
        game.getGameState().getOriginPosition().set(3000f, 0f);
        trick(300f, 0f);
        trick(-300f, -150f);
        assertTrue(scored(Scores.BonusType.OFFSCREEN_JUMP));
        assertEquals(3, game.getGameState().getProgress().getBonusTypes().size());
    }
}
