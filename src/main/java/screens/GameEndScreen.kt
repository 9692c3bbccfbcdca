/*
 * Builds the end-of-level screen shown after a win or a loss: a title, a stats column listing the
 * level's point breakdown and total score, an image column, an exit button and, on a win only, a
 * button to go on to the next level. All the widgets are assembled once in the init block, which
 * reads scores from penguinGame.gameState.progress and plays the win or loss sound at the end.
 * Leaving for the menu removes two screens from the stack, so this screen must sit directly on top
 * of the game screen.
 */
package screens

import analytics.Analytics
import app.assets.Assets
import app.game.PenguinGame
import ui.ScreenStack
import com.badlogic.gdx.Screen
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Stack
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup
import store.GameStore

class GameEndScreen(
  assets: Assets,
  screenStack: ScreenStack,
  penguinGame: PenguinGame,
  title: String,
  victoryDefeatName: String,
  isVictory: Boolean
) : BaseScreen(assets, screenStack, "GameEndScreen") {

  init {
    this.addBackground("victory-defeat-background")

    val titleLabel = Label(title, assets.skin, "label-42")
    contentTable.add(titleLabel).expandX().top().padTop(20f).padBottom(60f)
    contentTable.row()

    buildLayout()
    buildDialogFrame()

    contentTable.pad(0f)

    // Pops this screen and the game screen below it
    val returnToMenu: () -> Screen = {
      penguinGame.finishLevel()
      screenStack.pop()
      screenStack.pop()
    }

    // On a win, exiting first asks for confirmation; the confirm callback pops the confirm screen
    // itself before returnToMenu pops two more. A loss skips the dialog and leaves at once.
    this.addExitButton {
      when (isVictory) {
        true -> screenStack.push(ConfirmScreen(assets, screenStack, "are_you_sure_exit_game", "exit", "cancel") {
          screenStack.pop()
          returnToMenu()
        })
        false -> returnToMenu()
      }
    }.top().right().padRight(10f).padTop(10f)

    val layoutTable = Table()

    val statsTable = Table()
    statsTable.defaults().pad(2f)
    // The negative top padding pulls the level heading up into the space below the title, and
    // colspan 2 makes it span both the name column and the value column that addStatRow fills.
    statsTable.add(Label("${assets.strings["level"]} ${penguinGame.gameState.levelNumber}", assets.skin, "label-32")).padTop(-60f).colspan(2)
    statsTable.row()

    val previousScores = penguinGame.gameState.progress
    // The previous-levels row is left out when nothing was carried over, for example on the first
    // level.
    if (previousScores.basePoints > 0) {
      addStatRow(statsTable, assets.strings["previous_levels"], previousScores.basePoints.toString())
    }

    addStatRow(statsTable, assets.strings["level_bonus"], previousScores.levelBonus.toString())

    // bonusTypes, bonusCounts and bonusPoints are read as parallel lists sharing one index. A
    // bonus earned 3 times is shown as "3 x" followed by its localized name, while a single one
    // shows only the name.
    for (index in 0 until previousScores.bonusTypes.size) {

      val type = previousScores.bonusTypes[index]
      val count = previousScores.bonusCounts[index]
      val total = previousScores.bonusPoints[index]
      var bonusLabel = assets.strings[type.label]
      if (count > 1) {
        bonusLabel = "$count x $bonusLabel"
      }

      addStatRow(statsTable, bonusLabel, total.toString())
    }

    val scoreRowTable = Table()
    val scoreLabel = if (isVictory) assets.strings["score_so_far"] else assets.strings["final_score"]

    val finalScoreLabel = Label(scoreLabel, assets.skin, "label-32")

    // The Stack draws the score text on top of the score bar image, centred by its own table.
    val stack = Stack()
    stack.add(Image(assets.skin, "victory-defeat-score-bar"))

    val finalScore: Actor = Label("${previousScores.totalScore}", assets.skin, "label-32")
    finalScore.color = assets.skin.getColor("dark-blue")

    val finalScoreTable = Table()
    finalScoreTable.add(finalScore).center().expand()
    stack.add(finalScoreTable)
    scoreRowTable.add(finalScoreLabel).fillX().padRight(10f)
    scoreRowTable.add(stack)

    statsTable.add(scoreRowTable).colspan(2)

    layoutTable.add(statsTable).fillY()

    val imageTable = Table()
    val image = Image(assets.skin, victoryDefeatName)
    imageTable.add(image).center().bottom()
    imageTable.row()

    // The negative top padding moves the snow frame up by 420 pixels so that it overlaps the image
    // above it.
    imageTable.add(Image(assets.skin, "victory-defeat-frame-snow")).padTop(-420f)

    imageTable.row()

    layoutTable.add(imageTable).padLeft(10f).width(400f)
    contentTable.add(layoutTable).top().padLeft(15f).padRight(15f).fill()
    contentTable.row()

    // A loss gets an empty Table so the bottom-aligned button cell still exists. The next button
    // casts the result of pop to GameScreen and throws if it is some other screen.
    val buttonRow: WidgetGroup = if (isVictory) {
      this.createLabeledButton("next", "resume", "start") {
        val gameScreen = screenStack.pop() as GameScreen
        penguinGame.nextLevel(gameScreen)
      }
    } else {
      Table()
    }

    contentTable.add(buttonRow).expandY().bottom()

    if (GameStore.INSTANCE.isSoundEnabled()) {
      Analytics.INSTANCE.playSound(if (isVictory) assets.gameWonSound else assets.gameLostSound)
    }
  }

  /**
   * Adds one row with a left-aligned name and a right-aligned value, with 40 pixels between the
   * two columns.
   */
  private fun addStatRow(
    table: Table,
    leftText: String,
    rightText: String
  ) {

    val leftLabel = Label(leftText, assets.skin, "plain-16")
    val rightLabel = Label(rightText, assets.skin, "plain-16")

    table.add(leftLabel).left()
    table.add(rightLabel).right().padLeft(40f)
    table.row()
  }

}
