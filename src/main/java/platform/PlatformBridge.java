package platform;

/**
 * What the game asks of the platform it runs on: the links of the about screen.
 */
public interface PlatformBridge {
    /**
     * The desktop launcher opens each of these through Gdx.net.
     */
    void sendEmail(String address, String subject);

    void openInstagramPage(String name);

    void openTwitterPage(String name);
}
