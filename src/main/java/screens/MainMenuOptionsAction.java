/*
 * Click handler that builds a new OptionsScreen from the assets and the screen stack on every
 * invoke and pushes it; invoke returns Unit as Function0 requires.
 */
package screens;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import app.assets.Assets;
import ui.ScreenStack;

final class MainMenuOptionsAction extends Lambda implements Function0 {
    final ScreenStack screenStack;
    final Assets assets;

    MainMenuOptionsAction(ScreenStack screenStack, Assets assets) {
        super(0);
        this.screenStack = screenStack;
        this.assets = assets;
    }

    @Override
    public Object invoke() {
        openOptions();
        return Unit.INSTANCE;
    }

    public final void openOptions() {
        final var options = new OptionsScreen(assets, screenStack);
        screenStack.push(options);
    }
}
