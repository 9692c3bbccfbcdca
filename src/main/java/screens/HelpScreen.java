/*
 * Paged tutorial dialog: page N reads an atlas region name from "tutorial_image.N" and its caption
 * from "tutorial_text.N" in the strings bundle. The back and next buttons change currentPage and
 * call updatePage, which shows each button only when the neighbouring page's image key exists, so
 * navigation stays within the defined pages. The exit button pops this screen off the stack.
 */
package screens;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.assets.Assets;
import kotlin.Unit;
import ui.ScreenStack;

import java.util.MissingResourceException;

public final class HelpScreen extends BaseScreen {

    /**
     * Pages start at 1; page 1 needs both of its keys or the constructor's updatePage call throws.
     */
    private int currentPage = 1;
    private final Image helpImage = new Image();
    private final Label helpText;
    private Button backButton;
    private Button nextButton;


    public HelpScreen(final Assets assets,
                      final ScreenStack screenStack) {
        super(assets, screenStack, "HelpScreen");

        helpText = new Label("", assets.getSkin(), "plain-14");
        addBackground("dialog-background");
        addSnowLayer("help-snow");
        buildLayout();
        setDialogFrame(MenuType.HELP, "tutorial_screen_title");
        setTitlePadding(1f, 40, 10, 30);
        buildDialogFrame();
        addExitButton(new PopScreenAction(screenStack))
                .top()
                .right()
                .padRight(50)
                .padTop(15);

        // Blank placeholder until the updatePage call at the end of the constructor sets the first
        // page's image.
        helpImage.setDrawable(assets.getBlankWhite());
        getContentTable().add(helpImage).expandX();
        getContentTable().row();

        backButton = createButton("back", () -> {
            currentPage--;
            updatePage();
            return Unit.INSTANCE;
        });
        nextButton = createButton("next", () -> {
            currentPage++;
            updatePage();
            return Unit.INSTANCE;
        });

        final Table buttonsMiddleTable = new Table();
        final Table labelTable = new Table();
        labelTable.add(helpText).center().top().expand();
        buttonsMiddleTable.add(backButton).expand().left().top().padRight(30).padTop(20);
        buttonsMiddleTable.add(labelTable).top().padTop(5).height(80).width(500);
        buttonsMiddleTable.add(nextButton).expand().right().top().padLeft(30).padTop(20);
        getContentTable().add(buttonsMiddleTable).fill().height(150);
        // Runs last because updatePage uses both buttons, which must already exist.
        updatePage();
    }

    private void updatePage() {

        boolean backVisible = false;
        boolean nextVisible = false;
        String backKey = "tutorial_image." + (currentPage - 1);
        String nextKey = "tutorial_image." + (currentPage + 1);

        // Only the key's presence matters; a MissingResourceException from the bundle means there
        // is no such page, so that button stays hidden.
        try {
            getAssets().getStrings().get(backKey);
            backVisible = true;
        } catch (MissingResourceException e) {
            // ignore
        }

        try {
            getAssets().getStrings().get(nextKey);
            nextVisible = true;
        } catch (MissingResourceException e) {
            // ignore
        }

        // Hiding a button keeps currentPage from moving to a page without keys; on page 1, back
        // shows only if "tutorial_image.0" exists.
        backButton.setVisible(backVisible);
        nextButton.setVisible(nextVisible);
        // The current page's keys are read without a catch, so a missing one propagates out of
        // updatePage.
        final String image = getAssets().getStrings().get("tutorial_image." + currentPage);
        final String text = getAssets().getStrings().get("tutorial_text." + currentPage);
        helpImage.setDrawable(new TextureRegionDrawable(getAssets().getImagesAtlas().findRegion(image)));
        helpText.setText(text);
    }

}
