/*
 * Wraps a label in a group of the same size and tilts it by direction degrees.
 */
package screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import kotlin.jvm.internal.Intrinsics;

public final class RotatingLabelGroup extends Group {
    public RotatingLabelGroup(Label myLabel, int direction) {
        super();
        Intrinsics.checkNotNullParameter(myLabel, "myLabel");
        addActor(myLabel);
        this.setWidth(myLabel.getWidth());
        this.setHeight(myLabel.getHeight());
        // Transform is required for the group's rotation to apply to the label when drawn.
        this.setTransform(true);
        // With no duration, the rotation is applied in full on the first act.
        this.addAction(Actions.rotateBy((float) direction));
    }
}
