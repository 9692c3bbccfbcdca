/*
 * Click handler that pushes a new HelpScreen onto the screen stack on every invoke, so each
 * opening starts at page 1.
 */
package screens;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import app.assets.Assets;
import ui.ScreenStack;

final class MainMenuHelpAction extends Lambda implements Function0 {
    final ScreenStack screenStack;
    final Assets assets;

    MainMenuHelpAction(ScreenStack screenStack, Assets assets) {
        // Arity 0, matching Function0.
        super(0);
        this.screenStack = screenStack;
        this.assets = assets;
    }

    @Override
    public Object invoke() {
        openHelp();
        return Unit.INSTANCE;
    }

    public final void openHelp() {
        final var helpScreen = new HelpScreen(assets, screenStack);
        screenStack.push(helpScreen);
    }
}
