/*
 * Drives the whole app through its real screens: starting from the main menu, pausing and
 * resuming, leaving through the confirm screen, and reopening a game in progress after the app is
 * paused and built again. The GameWorld and GameStore singletons and the saved preferences are
 * shared by all tests, so setUp and tearDown clear preferences, reload the store and reset the
 * world. Without that, one test's level or saved game would leak into the next. Private stages and
 * the game are reached by reflection, and buttons are found by their skin style.
 */
package app;

import static org.junit.Assert.*;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;

import app.assets.Assets;
import app.game.PenguinGame;
import platform.PlatformBridge;
import screens.ConfirmScreen;
import screens.GameScreen;
import screens.MainMenuScreen;
import screens.MenuScreensTest;
import screens.PauseScreen;
import store.GameStore;
import support.Headless;
import world.GameWorld;

public class PenguinAppTest {
    private PenguinApp app;
    private Assets assets;

    @Before
    public void setUp() {
        Headless.start();
        Headless.clearPreferences();
        GameWorld.INSTANCE.reset();
    }

    @After
    public void tearDown() {
        Headless.clearPreferences();
        GameStore.INSTANCE.load();
        GameWorld.INSTANCE.reset();
    }

    /** Lays the shown screen out at 800x480, draws one frame and returns it. */
    private Screen shown() {
        Screen screen = app.getScreen();
        screen.resize(800, 480);
        screen.render(0.016f);
        return screen;
    }

    /** Clicks the shown screen's button of that skin style and returns the screen shown then. */
    private Screen click(String style) throws ReflectiveOperationException {
        Screen screen = shown();
        // GameScreen declares its own stage, while the menu screens get theirs from their direct
        // superclass. getDeclaredField does not see inherited fields, so it must be asked of the
        // class that declares the field.
        Class<?> type = screen instanceof GameScreen ? GameScreen.class : screen.getClass().getSuperclass();
        Field field = type.getDeclaredField("stage");
        field.setAccessible(true);
        Stage stage = (Stage) field.get(screen);
        Headless.click(stage, MenuScreensTest.button(stage, assets, style));
        return app.getScreen();
    }

    private PenguinGame startGame() throws ReflectiveOperationException {
        app = new PenguinApp(mock(PlatformBridge.class));
        app.create();
        PenguinGame game = MainMenuScreen.getPenguinGame((MainMenuScreen) app.getScreen());
        // The assets come from the game itself, because MenuScreensTest.button compares skin
        // styles by identity and so needs the very Skin the screens were built with.
        assets = (Assets) read(game, "assets");
        assertTrue(click("start") instanceof GameScreen);
        assertEquals(1, game.getGameState().getLevelNumber());
        // A few more frames let the level lay itself out and step before a test pauses or saves
        // it.
        for (int i = 0; i < 3; i++) shown();
        return game;
    }

    @Test
    public void playerPausesResumesAndLeavesAGame() throws ReflectiveOperationException {
        PenguinGame game = startGame();
        Screen gameScreen = app.getScreen();
        assertTrue(game.getGameState().isGameInProgress());

        assertTrue("the HUD pause button opens the pause screen", click("pause") instanceof PauseScreen);
        assertTrue(game.isPaused());
        // Resume returns to the same GameScreen instance rather than building a new level.
        assertSame(gameScreen, click("resume"));
        assertFalse(game.isPaused());
        shown();

        click("pause");
        assertTrue(click("paused-exit") instanceof ConfirmScreen);
        assertTrue(click("button-exit") instanceof MainMenuScreen);
        assertFalse(game.getGameState().isGameInProgress());
    }

    @Test
    public void aGameInProgressReopensOnTheNextStart() throws ReflectiveOperationException {
        startGame();
        // The pause is the point where the running game is meant to be saved. Resetting the world
        // then drops the live level, so the new app can only find the game through what was
        // stored.
        app.pause();
        GameWorld.INSTANCE.reset();

        app = new PenguinApp(mock(PlatformBridge.class));
        app.create();
        assertTrue(app.getScreen() instanceof GameScreen);
        shown();
        PenguinGame game = (PenguinGame) read(app, "penguinGame");
        assertEquals(1, game.getGameState().getLevelNumber());
        assertTrue(game.getGameState().isGameInProgress());
    }

    private static Object read(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
