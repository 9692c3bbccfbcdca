/*
 * Zero-argument callback that ends the application through libGDX when invoked, returning Unit so
 * it fits wherever a Kotlin Function0 is expected.
 */
package screens;

import com.badlogic.gdx.Gdx;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class ExitGameAction extends Lambda implements Function0 {
    public static final ExitGameAction INSTANCE = new ExitGameAction();

    ExitGameAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        exitGame();
        return Unit.INSTANCE;
    }

    public final void exitGame() {
        Gdx.app.exit();
    }
}
