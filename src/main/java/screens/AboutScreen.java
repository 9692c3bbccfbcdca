/*
 * Builds a static dialog that lists credits, with each author line clickable to hand off to the
 * platform for email or a social page. The constructor drives the base-class setup in a fixed
 * order: background, layout, frame and title settings, frame build, exit button, then the content
 * rows. Those rows land in the content table below the title row that the frame build added. Every
 * link goes through the injected platform bridge, and the exit button pops the screen stack, as
 * the device back key also does.
 */
package screens;

import app.assets.Assets;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import platform.PlatformBridge;
import ui.ButtonHelper;
import ui.ScreenStack;

public final class AboutScreen extends BaseScreen {
    public AboutScreen(final Assets assets, final ScreenStack screenStack, final PlatformBridge platformBridge) {
        // Passes the screen name used in the base class's lifecycle log lines.
        super(assets, screenStack, "AboutScreen");

        // Added before buildLayout so the background sits under the content in the stage's draw
        // order.
        this.addBackground("dialog-background");
        this.buildLayout();
        this.setDialogFrame(MenuType.GENERAL, "about_screen_title");
        // Must run before buildDialogFrame, which reads the scale and paddings once; here the
        // title is drawn at 0.9 scale with 36 units above and 30 below.
        this.setTitlePadding(0.9F, 36.0F, 0.0F, 30.0F);
        this.buildDialogFrame();
        (this.addExitButton(new Function0<Unit>() {
            // The returned cell is padded 360 at the bottom and 520 at the left, pushing the
            // otherwise centred exit button up and to the right.
            public Unit invoke() {
                // Closing the dialog returns to whatever screen is beneath it on the stack.
                screenStack.pop();
                return Unit.INSTANCE;
            }
        })).padBottom(360.0F).padLeft(520.0F);
        Table aboutTable = new Table();
        // Left-aligns every cell by default; a cell can override it, as the version line does with
        // right().
        aboutTable.defaults().left();
        aboutTable.add(new Label(assets.getStrings().get("about_heading"), assets.getSkin(), "pale-16")).padTop(10.0F).padBottom(10.0F);
        aboutTable.row();
        // Each link row is a small table of label plus icon, so the click handler can be attached
        // to the whole row as one actor.
        Table emailLink = new Table();
        Label emailLabel = new Label(assets.getStrings().get("author_first"), assets.getSkin(), "plain-16");
        Image emailIcon = new Image(assets.getSkin(), "email-icon");
        emailLink.add(emailLabel);
        emailLink.add(emailIcon).padLeft(10.0F);
        aboutTable.add(emailLink);
        aboutTable.row();
        // The click passes a fixed recipient and subject to the platform bridge; what opens is
        // decided by the platform side.
        ButtonHelper.INSTANCE.onClick(assets, emailLink, new Function0<Unit>() {
            public Unit invoke() {
                platformBridge.sendEmail("contact@studio.example", "Feedback on Penguin Escape");
                return Unit.INSTANCE;
            }
        });
        // Rows alternate between the pale-16 and plain-16 label styles.
        Table instagramLink1 = new Table();
        Label instagramLabel1 = new Label(assets.getStrings().get("author_second"), assets.getSkin(), "pale-16");
        Image instagramIcon1 = new Image(assets.getSkin(), "instagram-icon");
        instagramLink1.add(instagramLabel1);
        instagramLink1.add(instagramIcon1).padLeft(10.0F);
        aboutTable.add(instagramLink1);
        aboutTable.row();
        ButtonHelper.INSTANCE.onClick(assets, instagramLink1, new Function0<Unit>() {
            public Unit invoke() {
                platformBridge.openInstagramPage("illustrator_one");
                return Unit.INSTANCE;
            }
        });
        Table twitterLink1 = new Table();
        Label twitterLabel1 = new Label(assets.getStrings().get("author_third"), assets.getSkin(), "plain-16");
        Image twitterIcon1 = new Image(assets.getSkin(), "twitter-icon");
        twitterLink1.add(twitterLabel1);
        twitterLink1.add(twitterIcon1).padLeft(10.0F);
        aboutTable.add(twitterLink1);
        aboutTable.row();
        ButtonHelper.INSTANCE.onClick(assets, twitterLink1, new Function0<Unit>() {
            public Unit invoke() {
                platformBridge.openTwitterPage("designer_two");
                return Unit.INSTANCE;
            }
        });
        Table instagramLink2 = new Table();
        Label instagramLabel2 = new Label(assets.getStrings().get("author_fourth"), assets.getSkin(), "pale-16");
        Image instagramIcon2 = new Image(assets.getSkin(), "instagram-icon");
        instagramLink2.add(instagramLabel2);
        instagramLink2.add(instagramIcon2).padLeft(10.0F);
        aboutTable.add(instagramLink2);
        aboutTable.row();
        ButtonHelper.INSTANCE.onClick(assets, instagramLink2, new Function0<Unit>() {
            public Unit invoke() {
                platformBridge.openInstagramPage("artist_three");
                return Unit.INSTANCE;
            }
        });
        // Wrapping needs a set width, so the credits cell is fixed at 500 units wide.
        Label creditsLabel = new Label(assets.getStrings().get("about_credits"), assets.getSkin(), "plain-8");
        creditsLabel.setWrap(true);
        aboutTable.add(creditsLabel).expandX().padTop(5.0F).width(500.0F);
        aboutTable.row();
        aboutTable.add(new Label("Penguin Escape (c) 2024 v 1.3", assets.getSkin(), "plain-8")).right();
        aboutTable.row();
        // Negative top padding pulls the list up 15 units, closer to the title row above it.
        this.getContentTable().add(aboutTable).expandY().top().padTop(-15.0F);
        this.getContentTable().row();
    }

}
