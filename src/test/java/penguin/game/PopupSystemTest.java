/*
 * Follows two popups through their life, a caption at a world rectangle and a score bonus,
 * checking each through a spied font: where it is drawn, that it fades, and that it ends and goes
 * back to the pool. The game's clock and the popup system are advanced together at each step. The
 * spy is swapped into the assets and the real font restored in finally, so later tests get the
 * real one.
 */
package penguin.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.floatThat;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

import java.lang.reflect.Field;

import app.assets.Assets;
import app.game.PenguinGame;
import platform.PlatformBridge;
import support.Headless;

public class PopupSystemTest {

    private static Object field(PopupSystem system, String name) throws ReflectiveOperationException {
        // Fields are read from PopupSystem.class itself, since the private ones are declared
        // there.
        Field field = PopupSystem.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(system);
    }

    private static void render(SpriteBatch batch, PopupSystem popups) {
        batch.begin();
        popups.renderBehindItems(0.1f);
        popups.renderInFrontOfItems(0.1f);
        batch.end();
    }

    @Test
    public void popupsStartRiseFadeAndGoBackToThePool() throws ReflectiveOperationException {
        Assets assets = Headless.assets();
        BitmapFont realFont = assets.getLuckiestGuy54Font();
        BitmapFont font = spy(realFont);
        assets.setLuckiestGuy54Font(font);
        try {
            PenguinGame game = new PenguinGame(assets, mock(PlatformBridge.class));
            game.getGameState().getGameTime().setPaused(false);
            // With the camera origin at x 500, the score bonus is expected to be drawn at that x.
            game.getGameState().getOriginPosition().set(500f, 0f);
            SpriteBatch batch = new SpriteBatch();
            PopupSystem popups = new PopupSystem(batch, new OrthographicCamera(), game, assets);
            // The caption is placed at x -200 and y -100. It should stay at that x while its y
            // rises.
            popups.showCaption("Chomp", new Rectangle(-200f, -100f, 0f, 0f), Color.RED);
            popups.showScoreBonus("Boat Jump !", "10 points");

            for (float time : new float[] {0.1f, 0.2f, 0.3f}) {
                game.update(0.1f);
                popups.update(0.1f);
            }
            render(batch, popups);
            ArgumentCaptor<Float> y = ArgumentCaptor.forClass(Float.class);
            // After 0.3 s the caption has moved up and is part way through its fade, with an alpha
            // strictly between 0 and 1.
            verify(font).draw(eq(batch), eq("Chomp"), eq(-200f), y.capture(), eq(0f), anyInt(), anyBoolean());
            assertTrue("the caption rises", y.getValue() > -100f);
            verify(font, atLeastOnce()).setColor(anyFloat(), anyFloat(), anyFloat(), floatThat(alpha -> alpha > 0f && alpha < 1f));
            for (float time : new float[] {0.6f, 0.7f, 0.8f}) {
                // The game is moved to exactly 0.6, 0.7 and 0.8 s by the difference from its
                // current time; from 0.3 s the first update is 0.3. The popups still advance 0.1
                // per call.
                game.update(time - game.getGameState().getGameTime().getTimeNow());
                popups.update(0.1f);
            }
            clearInvocations(font);
            render(batch, popups);
            // By now the caption is gone. The bonus title is still drawn at x 500, and its points
            // line is not drawn at this moment.
            verify(font, never()).draw(any(), eq("Chomp"), anyFloat(), anyFloat(), anyFloat(), anyInt(), anyBoolean());
            verify(font).draw(eq(batch), eq("Boat Jump !"), eq(500f), anyFloat(), eq(0f), anyInt(), anyBoolean());
            verify(font, never()).draw(any(), eq("10 points"), anyFloat(), anyFloat(), anyFloat(), anyInt(), anyBoolean());

            // Running on to about 4 s lets every popup expire.
            for (float time = 0.9f; time < 4f; time += 0.1f) {
                game.update(0.1f);
                popups.update(0.1f);
            }
            clearInvocations(font);
            render(batch, popups);
            verify(font, never()).draw(any(), any(CharSequence.class), anyFloat(), anyFloat(), anyFloat(), anyInt(), anyBoolean());
            // The live list is empty and the pool holds three freed popups.
            assertEquals(0, ((Array<?>) field(popups, "popups")).size);
            assertEquals(3, ((Pool<?>) field(popups, "popupPool")).getFree());
        } finally {
            assets.setLuckiestGuy54Font(realFont);
        }
    }
}
