/*
 * Builds the two end-of-game screens, each with a message string from the assets, a style key, and
 * a flag that is true only for the victory screen.
 */
package screens;

import app.assets.Assets;
import app.game.PenguinGame;
import ui.ScreenStack;

public abstract class EndScreens {
    public static final GameEndScreen createDefeatScreen(final Assets assets, final ScreenStack screenStack, final PenguinGame penguinGame) {
        return new GameEndScreen(assets, screenStack, penguinGame, assets.getStrings().get("orca_eats_penguin"), "defeat", false);
    }

    public static final GameEndScreen createVictoryScreen(final Assets assets, final ScreenStack screenStack, final PenguinGame penguinGame) {
        return new GameEndScreen(assets, screenStack, penguinGame, assets.getStrings().get("penguin_has_escaped"), "victory", true);
    }
}
