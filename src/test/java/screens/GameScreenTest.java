/*
 * Plays a level through GameScreen, starting from the main menu's start button on a ScreenStack
 * over a bare Game. It checks touch input, HUD scaling, and the win and loss flows through
 * GameEndScreen to the next level or the high score table. Before and after each test, preferences
 * are cleared and GameStore reloaded, and the GameWorld is reset afterwards, so saved scores and
 * the level do not carry into other tests.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;

import app.assets.Assets;
import app.game.Difficulty;
import app.game.HighScoreEntry;
import app.game.Penguin;
import app.game.PenguinGame;
import platform.PlatformBridge;
import store.GameStore;
import support.Headless;
import ui.ScreenStack;
import world.GameWorld;

/**
 * A level played from the main menu's start button to its end screens.
 */
public class GameScreenTest {
    private final Assets assets = Headless.assets();
    /**
     * Screens are set on this Game by the stack, so startup needs nothing.
     */
    private final Game app = new Game() {
        @Override
        public void create() {
        }
    };
    private final ScreenStack stack = new ScreenStack(app);
    private PenguinGame penguinGame;
    private GameScreen gameScreen;

    @Before
    public void startALevel() {
        Headless.clearPreferences();
        GameStore.INSTANCE.load();
        GameStore.INSTANCE.setDifficulty(Difficulty.NORMAL);
        penguinGame = new PenguinGame(assets, mock(PlatformBridge.class));
        stack.push(new MainMenuScreen(assets, stack, penguinGame));
        click("start");
        gameScreen = (GameScreen) app.getScreen();
        gameScreen.resize(800, 480);
    }

    @After
    public void forgetTheGame() {
        GameWorld.INSTANCE.reset();
        Headless.clearPreferences();
        GameStore.INSTANCE.load();
    }

    /** Lays out and draws the menu screen shown, then clicks its button of that style. */
    private void click(String style) {
        // The screen is cast to BaseScreen for its stage, so this helper suits the menu and end
        // screens, not GameScreen.
        BaseScreen screen = (BaseScreen) app.getScreen();
        screen.resize(800, 480);
        screen.render(0.016f);
        Headless.click(screen.getStage(), MenuScreensTest.button(screen.getStage(), assets, style));
    }

    private int activeOrcas() {
        int active = 0;
        for (Penguin orca : penguinGame.getOrcas()) {
            active += orca.isActive() ? 1 : 0;
        }
        return active;
    }

    @Test
    public void aReleasedTouchPushesThePenguinTowardsIt() {
        // A few frames run first so the level is playing before the touch.
        for (int i = 0; i < 4; i++) {
            gameScreen.render(0.1f);
        }
        Body penguin = GameWorld.INSTANCE.getBodyType().get(penguinGame.getPenguin().getEntity()).getBody();
        Vector2 before = penguin.getLinearVelocity().cpy();
        // Screen point (0, 0) is the top left corner in libGDX screen coordinates, which is left
        // of and above the penguin. Releasing a touch there should push it left and up.
        gameScreen.touchUp(0, 0, 0, 0);
        gameScreen.render(0.02f);
        Vector2 after = penguin.getLinearVelocity();
        // Velocities must change by more than 0.5 m/s, so small drift does not pass.
        assertTrue("left", after.x < before.x - 0.5f);
        assertTrue("up", after.y > before.y + 0.5f);
    }

    @Test
    public void theHudFollowsAResizedWindow() throws ReflectiveOperationException {
        gameScreen.resize(400, 480);
        gameScreen.render(0.016f);
        Field field = GameScreen.class.getDeclaredField("stage");
        field.setAccessible(true);
        Stage hud = (Stage) field.get(gameScreen);
        // at half scale the 60 pixel pause button starts 10 pixels from the window's corner
        hud.touchDown(15, 15, 0, 0);
        hud.touchUp(15, 15, 0, 0);
        // The touch reaches the pause button only if the HUD was laid out again for the 400 px
        // width.
        assertTrue(app.getScreen() instanceof PauseScreen);
    }

    @Test
    public void aWinShowsTheBonusesThenTheNextLevelHasMoreOrcasAndExitRecordsTheScore() {
        gameScreen.render(0.016f);
        penguinGame.getGameState().setPlayerHasWon(true);
        // The frame after the win is flagged shows the end screen and pauses the game.
        gameScreen.render(0.016f);
        assertTrue(app.getScreen() instanceof GameEndScreen);
        assertTrue(penguinGame.isPaused());
        click("exit");
        click("button-cancel");
        // Exit then cancel returns to the end screen, which lists the finish_level bonus.
        assertTrue(MenuScreensTest.texts(((BaseScreen) app.getScreen()).getStage()).contains(assets.getStrings().get("finish_level")));

        click("resume");
        assertEquals(gameScreen, app.getScreen());
        assertEquals(2, penguinGame.getGameState().getLevelNumber());
        // Resume reuses the same GameScreen on level 2, which on NORMAL has two active orcas.
        assertEquals(2, activeOrcas());
        assertFalse(penguinGame.isPaused());

        penguinGame.getGameState().setPlayerHasWon(true);
        gameScreen.render(0.016f);
        int score = penguinGame.getGameState().getProgress().getTotalScore();
        click("exit");
        click("button-exit");
        assertTrue(app.getScreen() instanceof MainMenuScreen);
        // Preferences were cleared in setUp, so the recorded game is the top entry, with level 2.
        assertEquals(new HighScoreEntry(score, 2), GameStore.INSTANCE.getHighScores().getEntries()[0]);
        assertFalse(penguinGame.getGameState().isGameInProgress());
    }

    @Test
    public void aBiteShowsTheDefeatScreenWhoseExitRecordsTheScore() {
        gameScreen.render(0.016f);
        penguinGame.getGameState().setPlayerHasLost(true);
        // The score is read before the losing frame. The defeat screen's exit goes straight to the
        // main menu with no confirm, and records level 1.
        int score = penguinGame.getGameState().getProgress().getTotalScore();
        gameScreen.render(0.016f);
        assertTrue(app.getScreen() instanceof GameEndScreen);
        click("exit");
        assertTrue(app.getScreen() instanceof MainMenuScreen);
        assertEquals(new HighScoreEntry(score, 1), GameStore.INSTANCE.getHighScores().getEntries()[0]);
    }
}
