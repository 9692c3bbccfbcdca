package support;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.io.File;
import java.io.IOException;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import app.assets.Assets;

/**
 * Starts libGDX once per test run without a display: the headless backend, a mock GL that lets
 * textures, fonts, batches and stages be made, and preferences in a temporary folder.
 */
public final class Headless {
    private static File prefsDir;
    private static Assets assets;

    private Headless() {
    }

    public static synchronized void start() {
        // A non-null Gdx.app means the app is already running. A test that swaps Gdx.app must
        // restore it, or this check breaks.
        if (Gdx.app != null) {
            return;
        }
        try {
            // A fresh temporary folder keeps test preferences out of the user's real ones.
            prefsDir = Files.createTempDirectory("penguin-prefs").toFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // A negative rate means the backend never runs its main loop, so render is called only
        // when a test calls it.
        config.updatesPerSecond = -1;
        final Map<String, Preferences> prefs = new HashMap<>();
        new HeadlessApplication(new ApplicationAdapter() { }, config) {
            @Override
            public Preferences getPreferences(String name) {
                // One Preferences object per name, so a clear here is seen by every later reader
                // of that name.
                return prefs.computeIfAbsent(name, n -> new HeadlessPreferences(new FileHandle(new File(prefsDir, n))));
            }
        };
        GL20 gl = mock(GL20.class);
        // Mockito returns 0 by default, which GL treats as no object, so shader, program, buffer
        // and texture creation return handle 1.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        when(gl.glGenBuffer()).thenReturn(1);
        when(gl.glGenTexture()).thenReturn(1);
        // Writing 1 into the status buffer makes shader compile and program link checks report
        // success; otherwise creating a batch would fail.
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        // the size of the game's desktop window, so screen points turn into world points
        Graphics graphics = spy(Gdx.graphics);
        doReturn(800).when(graphics).getWidth();
        doReturn(480).when(graphics).getHeight();
        Gdx.graphics = graphics;
    }

    /**
     * The game's real asset files, loaded once.
     */
    public static synchronized Assets assets() {
        start();
        if (assets == null) {
            // Loaded in full and blocking, once, then shared by every test, so tests must undo any
            // change they make to it.
            assets = new Assets();
            assets.startLoading();
            assets.loadAssets();
        }
        return assets;
    }

    /**
     * Forgets every stored preference, in memory and on disk.
     */
    public static void clearPreferences() {
        start();
        // Clears the store in memory, and the flush empties the file too.
        Preferences prefs = Gdx.app.getPreferences("PenguinPreferences");
        prefs.clear();
        prefs.flush();
    }

    /**
     * Clicks the actor as a player would: a touch down and up at its centre on the stage.
     */
    public static void click(Stage stage, Actor actor) {
        // Uses the actor's centre in stage coordinates, then converts in place to screen
        // coordinates, because Stage.touchDown expects screen points.
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        stage.stageToScreenCoordinates(point);
        stage.touchDown((int) point.x, (int) point.y, 0, 0);
        stage.touchUp((int) point.x, (int) point.y, 0, 0);
    }
}
