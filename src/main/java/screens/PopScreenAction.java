/*
 * Zero-argument callback that pops the top screen off the given ScreenStack when invoked;
 * HelpScreen uses it for its exit button.
 */
package screens;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import ui.ScreenStack;

final class PopScreenAction extends Lambda implements Function0 {
    final ScreenStack screenStack;

    PopScreenAction(ScreenStack screenStack) {
        super(0);
        this.screenStack = screenStack;
    }

    @Override
    public Object invoke() {
        popScreen();
        return Unit.INSTANCE;
    }

    public final void popScreen() {
        screenStack.pop();
    }
}
