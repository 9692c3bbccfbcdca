/*
 * Builds the window configuration and runs the game with this launcher as its PlatformBridge; each
 * bridge call builds a URI and hands it to Gdx.net.openURI.
 */
package app;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import platform.PlatformBridge;

/**
 * Opens the game in an 800 x 480 desktop window; the about screen's links go to the desktop's
 * browser and mail program.
 */
public final class DesktopLauncher implements PlatformBridge {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Penguin");
        config.setWindowedMode(800, 480);
        config.useVsync(true);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new PenguinApp(new DesktopLauncher()), config);
    }

    @Override
    public void sendEmail(String address, String subject) {
        // URLEncoder uses form encoding, which turns spaces into '+', and a mailto subject would
        // show that as a literal plus. A real plus is already %2B, so this replace only changes
        // spaces: 'Hi there' is sent as Hi%20there.
        String encodedSubject = URLEncoder.encode(subject, StandardCharsets.UTF_8).replace("+", "%20");
        Gdx.net.openURI("mailto:" + address + "?subject=" + encodedSubject);
    }

    @Override
    public void openInstagramPage(String name) {
        Gdx.net.openURI("https://www.instagram.com/" + name);
    }

    @Override
    public void openTwitterPage(String name) {
        Gdx.net.openURI("https://twitter.com/" + name);
    }
}
