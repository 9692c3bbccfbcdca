/*
 * Click handler for the quit button. Instead of exiting directly, it pushes a ConfirmScreen
 * carrying the "are_you_sure_exit_game", "exit" and "cancel" arguments, with
 * ExitGameAction.INSTANCE as the action passed in.
 */
package screens;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import app.assets.Assets;
import ui.ScreenStack;

final class MainMenuQuitAction extends Lambda implements Function0 {
    final ScreenStack screenStack;
    final Assets assets;

    MainMenuQuitAction(ScreenStack screenStack, Assets assets) {
        super(0);
        this.screenStack = screenStack;
        this.assets = assets;
    }

    @Override
    public Object invoke() {
        confirmQuit();
        return Unit.INSTANCE;
    }

    public final void confirmQuit() {
        final var confirmScreen = new ConfirmScreen(assets,
                screenStack,
                "are_you_sure_exit_game",
                "exit",
                "cancel",
                ExitGameAction.INSTANCE);
        screenStack.push(confirmScreen);
    }
}
