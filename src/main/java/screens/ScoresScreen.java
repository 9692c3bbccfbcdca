/*
 * Shows the high-score table: a header row, then one row per GameStore high-score entry with a
 * fixed rank number and score and level labels. Those score and level labels are kept in two
 * parallel lists, indexed by row, so updateScores can fill them later. The constructor builds
 * every row with "-" placeholders and then calls updateScores once. The number of rows is fixed by
 * the entry count at construction.
 */
package screens;

import app.assets.Assets;
import app.game.HighScoreEntry;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import ui.ScreenStack;
import store.GameStore;

import java.util.ArrayList;

public final class ScoresScreen extends BaseScreen {
    private final Table scoreTable;
    private final ArrayList scoreLabels;
    private final ArrayList levelLabels;

    /**
     * Copies each entry's score and level into the label at the same index. It relies on the entry
     * array being no longer than the label lists built in the constructor.
     */
    private void updateScores() {
        HighScoreEntry[] entries = GameStore.INSTANCE.getHighScores().getEntries();
        int i = 0;

        for(int length = entries.length; i < length; ++i) {
            int score = entries[i].getScore();
            int level = entries[i].getLevel();
            Object element = this.scoreLabels.get(i);
            Intrinsics.checkNotNullExpressionValue(element, "get(...)");
            Label scoreLabel = (Label)element;
            element = this.levelLabels.get(i);
            Intrinsics.checkNotNullExpressionValue(element, "get(...)");
            Label levelLabel = (Label)element;
            // Zero is shown as "-": for example, score 0 at level 3 shows "-" and "3".
            String scoreText = score == 0 ? "-" : String.valueOf(score);
            String levelText = level == 0 ? "-" : String.valueOf(level);
            scoreLabel.setText((CharSequence)scoreText);
            levelLabel.setText((CharSequence)levelText);
        }

    }

    public ScoresScreen(Assets assets, ScreenStack screenStack) {
        super(assets, screenStack, "OptionsScreen");
        Intrinsics.checkNotNullParameter(assets, "assets");
        Intrinsics.checkNotNullParameter(screenStack, "screenStack");
        this.scoreTable = new Table();
        this.scoreLabels = new ArrayList();
        this.levelLabels = new ArrayList();
        this.addBackground("dialog-background");
        this.buildLayout();
        this.setDialogFrame(MenuType.GENERAL, "scores_screen_title");
        this.setTitlePadding(0.9f, 40f, -10f, 30f);
        this.buildDialogFrame();
        // Exit pops this screen; the padding moves the button to the upper right of the dialog.
        this.addExitButton(() -> { screenStack.pop(); return Unit.INSTANCE; }).padBottom(360f).padLeft(520f);
        this.scoreTable.defaults().padLeft(10.0F).padRight(10.0F);
        // Column layout: the rank column has 60 units of right padding, the score column takes the
        // spare width and right-aligns its numbers, and the level column has 60 units of left
        // padding.
        this.scoreTable.columnDefaults(0).padRight(60.0F);
        this.scoreTable.columnDefaults(1).expandX().right();
        this.scoreTable.columnDefaults(2).padLeft(60.0F);
        Label rankLabel = new Label(assets.getStrings().get("rank"), assets.getSkin(), "pale-label-32");
        Label scoreLabel = new Label(assets.getStrings().get("score"), assets.getSkin(), "pale-label-32");
        Label levelLabel = new Label(assets.getStrings().get("level"), assets.getSkin(), "pale-label-32");
        this.scoreTable.add((Actor)rankLabel);
        this.scoreTable.add((Actor)scoreLabel);
        this.scoreTable.add((Actor)levelLabel);
        this.scoreTable.row();

        int rowIndex = 0;

        for(int length = GameStore.INSTANCE.getHighScores().getEntries().length; rowIndex < length; ++rowIndex) {
            // Ranks start at 1, so row index 0 is labelled "1".
            int rankNumber = rowIndex + 1;
            Label rankValueLabel = new Label(String.valueOf(rankNumber), assets.getSkin(), "label-32");
            // This reuses the header variables; the header labels are already in the table, so
            // reassigning the variables does not affect them.
            scoreLabel = new Label("-", assets.getSkin(), "label-32");
            levelLabel = new Label("-", assets.getSkin(), "label-32");
            this.scoreLabels.add(scoreLabel);
            this.levelLabels.add(levelLabel);
            this.scoreTable.add((Actor)rankValueLabel);
            this.scoreTable.add((Actor)scoreLabel);
            this.scoreTable.add((Actor)levelLabel);
            this.scoreTable.row();
        }

        this.updateScores();
        Table scores = this.scoreTable;
        Table content = this.getContentTable();
        // expandY with top keeps the table against the top of the content area, 15 units down.
        content.add((Actor)scores).padTop(15.0F).expandY().top();
        this.getContentTable().row();
    }
}
