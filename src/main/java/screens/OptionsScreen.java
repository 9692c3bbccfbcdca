/*
 * Edits persistent settings held in the GameStore singleton: sound and music on/off with 0–100
 * volume sliders, button-click sounds, and a three-way difficulty choice. Every control writes its
 * new value into the store and calls save at once, so there is no separate apply or cancel step
 * and the OK button only pops the screen. Each control is first set from the stored value. The
 * sliderReady flag keeps the slider listeners from writing back the values they are given during
 * set-up.
 */
package screens;

import analytics.Analytics;
import app.assets.Assets;
import app.game.Difficulty;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import ui.ScreenStack;
import store.GameStore;

public final class OptionsScreen extends BaseScreen {
    public OptionsScreen(Assets assets, ScreenStack screenStack)  {
        super(assets, screenStack, "OptionsScreen");
        Intrinsics.checkNotNullParameter(assets, "assets");
        Intrinsics.checkNotNullParameter(screenStack, "screenStack");
        this.addBackground("dialog-background");
        this.buildLayout();
        this.setDialogFrame(MenuType.GENERAL, "options_screen_title");
        this.setTitlePadding(0.75f, 40f, -35f, 30f);
        this.buildDialogFrame();
        Table table = new Table();
        // Applies 10 units of side padding to every cell in the settings table.
        table.defaults().padLeft(10f).padRight(10f);
        this.getContentTable().add((Actor)table).fillX();
        this.getContentTable().row();
        CheckBox sound = new CheckBox(assets.getStrings().get("sound"), assets.getSkin(), "checkbox");
        // Range 0 to 100 in steps of 10, horizontal, so volumes move in eleven positions: 0, 10,
        // …, 100.
        Slider soundSlider = new Slider(0.0f, 100.0f, 10.0f, false, assets.getSkin(), "slider");
        // Stays false while the sliders get their initial values, so the listeners ignore those changes.
        Ref.BooleanRef  sliderReady = new Ref.BooleanRef();
        GameStore gameStore = GameStore.INSTANCE;
        // The checkbox starts in the stored state; its click listener then keeps the store in step
        // with later clicks.
        sound.setChecked(gameStore.isSoundEnabled());
        this.addClickListener(sound, () -> {
            gameStore.setSoundEnabled(sound.isChecked());
            // Turning sound off greys out its slider, and turning it back on re-enables it; the
            // stored volume is left unchanged either way.
            soundSlider.setDisabled(!gameStore.isSoundEnabled());
            gameStore.save();
            return Unit.INSTANCE;
        });
        table.add(sound).left();

        // Initial enabled state mirrors the stored flag, matching what the click listener does on
        // later toggles.
        soundSlider.setDisabled(!gameStore.isSoundEnabled());
        soundSlider.addListener((ChangeListener) (new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                // Volume changes are saved like the checkbox and difficulty changes.
                if (sliderReady.element) {
                    Analytics.INSTANCE.applyMusicSettings(assets);
                    // The float value is truncated to int; with a step of 10, the values stored
                    // are multiples of 10.
                    gameStore.setSoundVolume((int) soundSlider.getValue());
                    gameStore.save();
                }
            }
        }));
        // Slider.setValue fires a ChangeEvent, which is why the guard above is needed while this
        // initial value is applied.
        soundSlider.setValue((float)gameStore.getSoundVolume());
        table.add(soundSlider).growX();
        table.row();
        CheckBox music = new CheckBox(assets.getStrings().get("music"), assets.getSkin(), "checkbox");
        Slider musicSlider = new Slider(0.0f, 100.0f, 10.0f, false, assets.getSkin(), "slider");
        music.setChecked(gameStore.isMusicEnabled());
        this.addClickListener(music, () -> {
            gameStore.setMusicEnabled(music.isChecked());
            musicSlider.setDisabled(!gameStore.isMusicEnabled());
            gameStore.save();
            return Unit.INSTANCE;
        });
        table.add(music).left();

        musicSlider.setDisabled(!gameStore.isMusicEnabled());
        musicSlider.addListener((ChangeListener) (new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                if (sliderReady.element) {
                    // Stores and saves the new music volume, then calls applyMusicSettings.
                    gameStore.setMusicVolume((int) musicSlider.getValue());
                    gameStore.save();
                    Analytics.INSTANCE.applyMusicSettings(assets);
                }
            }
        }));
        musicSlider.setValue((float)gameStore.getMusicVolume());
        // Set only after both sliders hold their stored values, so user drags from now on are
        // saved.
        sliderReady.element = true;
        table.add(musicSlider).growX();
        table.row();
        CheckBox buttonClick = new CheckBox(assets.getStrings().get("button_click_sounds"), assets.getSkin(), "checkbox");
        buttonClick.setChecked(gameStore.isButtonClickEnabled());
        this.addClickListener(buttonClick, () -> {
            gameStore.setButtonClickEnabled(buttonClick.isChecked());
            gameStore.save();
            return Unit.INSTANCE;
        });
        // The button-click checkbox sits alone on its own row, left-aligned, beneath the
        // checkbox/slider pairs.
        table.add(buttonClick).colspan(3).left();
        table.row();
        Table difficultyTable = new Table();
        this.getContentTable().add((Actor)difficultyTable).fillX();
        this.getContentTable().row();
        CheckBox difficultyEasy = new CheckBox(assets.getStrings().get("easy"), assets.getSkin(), "radio");
        CheckBox difficultyNormal = new CheckBox(assets.getStrings().get("normal"), assets.getSkin(), "radio");
        CheckBox difficultyHard = new CheckBox(assets.getStrings().get("hard"), assets.getSkin(), "radio");
        this.addClickListener(difficultyEasy, () -> {
            gameStore.setDifficulty(Difficulty.EASY);
            gameStore.save();
            return Unit.INSTANCE;
        });
        this.addClickListener(difficultyNormal, () -> {
            gameStore.setDifficulty(Difficulty.NORMAL);
            gameStore.save();
            return Unit.INSTANCE;
        });
        this.addClickListener(difficultyHard, () -> {
            // The "hard" radio maps to Difficulty.CHALLENGING.
            gameStore.setDifficulty(Difficulty.CHALLENGING);
            gameStore.save();
            return Unit.INSTANCE;
        });
        // Pre-checks the radio that matches the stored difficulty; a value other than these three
        // leaves all of them unchecked.
        switch (gameStore.getDifficulty()) {
            case EASY:
                difficultyEasy.setChecked(true);
                break;
            case NORMAL:
                difficultyNormal.setChecked(true);
                break;
            case CHALLENGING:
                difficultyHard.setChecked(true);
            default:
                break;
        }
        // The group allows only one checked radio, so clicking a different one unchecks the
        // previous choice.
        ButtonGroup buttonGroup = new ButtonGroup<TextButton>(difficultyEasy, difficultyNormal, difficultyHard);
        buttonGroup.setMaxCheckCount(1);
        buttonGroup.setMaxCheckCount(1);
        difficultyTable.add((Actor)difficultyEasy);
        difficultyTable.add((Actor)difficultyNormal);
        difficultyTable.add((Actor)difficultyHard);
        // No save is needed on OK because every change has already been saved by its own listener.
        Stack okButton = this.createLabeledButton("ok", "button-1", "start", () -> { screenStack.pop(); return Unit.INSTANCE; });
        this.getContentTable().add((Actor)okButton).bottom().expandY().padBottom(10f);
        this.getContentTable().row();
    }
}
