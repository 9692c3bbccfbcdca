/*
 * Click handler for the main menu's about button. When invoked, it pushes an AboutScreen built
 * from the assets, the stack and the platform bridge of the menu's game.
 */
package screens;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import app.assets.Assets;
import ui.ScreenStack;

final class MainMenuAboutAction extends Lambda implements Function0 {
    final ScreenStack screenStack;
    final Assets assets;
    final MainMenuScreen mainMenuScreen;

    MainMenuAboutAction(ScreenStack screenStack, Assets assets, MainMenuScreen mainMenuScreen) {
        super(0);
        this.screenStack = screenStack;
        this.assets = assets;
        this.mainMenuScreen = mainMenuScreen;
    }

    @Override
    public Object invoke() {
        openAbout();
        return Unit.INSTANCE;
    }

    /**
     * The game is looked up through the menu at click time using MainMenuScreen.getPenguinGame.
     */
    public final void openAbout() {
        final var aboutScreen = new AboutScreen(assets, screenStack, MainMenuScreen.getPenguinGame(mainMenuScreen).getPlatformBridge());
        screenStack.push(aboutScreen);
    }
}
