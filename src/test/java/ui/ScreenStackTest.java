/*
 * Verifies that ScreenStack shows screens through a Game, using mocked screens to check show, hide
 * and dispose calls. Headless.start runs before each test so the libGDX statics exist.
 */
package ui;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;

import org.junit.Before;
import org.junit.Test;

import support.Headless;

public class ScreenStackTest {
    private final Game game = new Game() {
        @Override
        public void create() {
        }
    };
    private final ScreenStack stack = new ScreenStack(game);
    private final Screen below = mock(Screen.class);
    private final Screen top = mock(Screen.class);

    @Before
    public void setUp() {
        Headless.start();
    }

    @Test
    public void pushShowsTheScreenThroughTheGame() {
        stack.push(below);
        stack.push(top);
        assertSame(top, game.getScreen());
        // Pushing on top hides the lower screen but keeps it for later.
        verify(below).hide();
        verify(top).show();
    }

    @Test
    public void popDisposesTheTopAndShowsTheOneBelow() {
        stack.push(below);
        stack.push(top);
        assertSame(below, stack.pop());
        assertSame(below, game.getScreen());
        verify(top).hide();
        verify(top).dispose();
        // The lower screen is shown twice: when first pushed, and again when the pop reveals it.
        verify(below, times(2)).show();
        verify(below, never()).dispose();
        // Popping the last screen returns null and leaves the game with no screen. The bottom
        // screen is disposed only at this point.
        assertNull(stack.pop());
        assertNull(game.getScreen());
        verify(below).dispose();
    }
}
