/*
 * Click handler for the rank button that builds a ScoresScreen from the assets and the screen
 * stack on every invoke and pushes it onto the stack.
 */
package screens;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import app.assets.Assets;
import ui.ScreenStack;

final class MainMenuRankAction extends Lambda implements Function0 {
    final ScreenStack screenStack;
    final Assets assets;

    MainMenuRankAction(ScreenStack screenStack, Assets assets) {
        super(0);
        this.screenStack = screenStack;
        this.assets = assets;
    }

    @Override
    public Object invoke() {
        openRank();
        return Unit.INSTANCE;
    }

    public final void openRank() {
        final var rank = new ScoresScreen(assets, screenStack);
        screenStack.push(rank);
    }
}
