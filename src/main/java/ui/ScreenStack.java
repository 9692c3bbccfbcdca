package ui;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;

import java.util.ArrayList;

/**
 * The screens the player has opened, the top one shown through the Game; setScreen hides the one
 * that was shown and shows the new one.
 */
public final class ScreenStack {
    private final Game game;
    private final ArrayList<Screen> screens = new ArrayList<>();

    public ScreenStack(Game game) {
        this.game = game;
    }

    public final void push(Screen screen) {
        this.screens.add(screen);
        this.game.setScreen(screen);
    }

    /**
     * Removes and disposes the top screen and shows the one below, which it returns (null when the
     * stack is then empty).
     */
    public final Screen pop() {
        // An empty stack makes ArrayList.remove(-1) throw, so pop() must only follow a push().
        Screen top = this.screens.remove(this.screens.size() - 1);
        Screen below = this.screens.isEmpty() ? null : this.screens.get(this.screens.size() - 1);
        // The one below is shown before the top is disposed, so the Game hides the top screen
        // while it is still usable.
        this.game.setScreen(below);
        top.dispose();
        return below;
    }
}
