package ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import analytics.Analytics;
import app.assets.Assets;
import kotlin.jvm.functions.Function0;

public final class ButtonHelper {
    public static final ButtonHelper INSTANCE = new ButtonHelper();

    private ButtonHelper() {
    }

    /**
     * A click on the actor, or on anything inside it, sounds the click and runs the function.
     */
    public final void onClick(final Assets assets, Actor actor, final Function0 clickFunction) {
        // Adds a new listener on each call, so calling twice on one actor plays the click and runs
        // the function twice per click.
        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // ClickListener calls clicked when a press is released over the actor; the click
                // sounds before the function runs, and only if clicks are enabled.
                Analytics.INSTANCE.playClick(assets);
                clickFunction.invoke();
            }
        });
    }
}
