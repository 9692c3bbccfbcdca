/*
 * Checks that changes made on the options screen reach storage through the shared GameStore, and
 * that loading with nothing stored gives the defaults. The store is one shared instance, so every
 * test starts and ends by clearing preferences and reloading. Otherwise one test's values would
 * leak into the next. The first test drives the real screen by touches on its stage. It then
 * overwrites the in-memory values and reloads, which shows the clicked values came back from
 * storage.
 */
package screens;

import static org.junit.Assert.*;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.assets.Assets;
import app.game.Difficulty;
import store.GameStore;
import support.Headless;
import ui.ScreenStack;

public class OptionsScreenTest {
    private final Assets assets = Headless.assets();
    private final GameStore store = GameStore.INSTANCE;

    @Before
    public void setUp() {
        // Clear first, then load, so the in-memory store matches the emptied storage.
        Headless.clearPreferences();
        store.load();
    }

    @After
    public void tearDown() {
        Headless.clearPreferences();
        store.load();
    }

    /**
     * Finds a checkbox by its shown label, the string stored under key. orElseThrow fails the test
     * if no checkbox has that label.
     */
    private CheckBox box(Stage stage, String key) {
        String text = assets.getStrings().get(key);
        return MenuScreensTest.all(stage, CheckBox.class).stream()
                .filter(c -> c.getText().toString().equals(text)).findFirst().orElseThrow();
    }

    @Test
    public void changedOptionsAreSaved() {
        // ScreenStack needs a Game; nothing here uses create, so it is left empty.
        Game game = new Game() {
            @Override
            public void create() {
            }
        };
        ScreenStack stack = new ScreenStack(game);
        OptionsScreen options = new OptionsScreen(assets, stack);
        stack.push(options);
        // 800 by 480 matches the size the headless graphics report, so screen points map straight
        // onto the stage. One rendered frame comes before any touch is aimed at an actor.
        options.resize(800, 480);
        options.render(0.016f);
        Stage stage = options.getStage();

        Headless.click(stage, box(stage, "sound"));
        // The "hard" label is the option that the later assertion reads back as
        // Difficulty.CHALLENGING.
        Headless.click(stage, box(stage, "hard"));
        // Touch the music slider (the second one) at its right end.
        Slider music = MenuScreensTest.all(stage, Slider.class).get(1);
        // The point is converted local to stage to screen because touchDown takes screen
        // coordinates. Using width minus 1 keeps the touch inside the slider's bounds while still
        // at its maximum end.
        Vector2 end = stage.stageToScreenCoordinates(music.localToStageCoordinates(new Vector2(music.getWidth() - 1, music.getHeight() / 2)));
        stage.touchDown((int) end.x, (int) end.y, 0, 0);
        stage.touchUp((int) end.x, (int) end.y, 0, 0);
        assertEquals(100, store.getMusicVolume());

        // These are the default values, so a reload that fell back to memory or to defaults would
        // fail the assertions below. Only stored values can pass.
        store.setSoundEnabled(true);
        store.setMusicVolume(50);
        store.setDifficulty(Difficulty.NORMAL);
        store.load();
        assertFalse(store.isSoundEnabled());
        assertEquals(Difficulty.CHALLENGING, store.getDifficulty());
        // Music and button clicks were never touched, so they keep their default of true.
        assertTrue(store.isMusicEnabled());
        assertTrue(store.isButtonClickEnabled());
        assertEquals("music volume saved", 100, store.getMusicVolume());
    }

    @Test
    public void nothingStoredLoadsTheDefaults() {
        // Each value here differs from its default. After load, all of them are back to the
        // defaults (sound, music and clicks on, both volumes 50, NORMAL), because nothing was
        // stored.
        store.setSoundEnabled(false);
        store.setMusicEnabled(false);
        store.setButtonClickEnabled(false);
        store.setSoundVolume(10);
        store.setMusicVolume(90);
        store.setDifficulty(Difficulty.EASY);
        store.load();
        assertTrue(store.isSoundEnabled());
        assertTrue(store.isMusicEnabled());
        assertTrue(store.isButtonClickEnabled());
        assertEquals(50, store.getSoundVolume());
        assertEquals(50, store.getMusicVolume());
        assertEquals(Difficulty.NORMAL, store.getDifficulty());
    }
}
