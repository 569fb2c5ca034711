package elmevan.ludosnake;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import elmevan.ludosnake.Menu.StartGame;

/**
 * Stand-in for the phone: opens StartGame (the Ludo app, with the PlayServices stand-in), First or
 * Ludo, named as the first argument, in a portrait desktop window.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        String name = args.length > 0 ? args[0] : "StartGame";
        ApplicationListener listener = name.equals("First") ? new First()
                : name.equals("Ludo") ? new Ludo()
                : new StartGame(new PlayServicesStandIn());
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle(name);
        config.setWindowedMode(540, 960);
        new Lwjgl3Application(listener, config);
    }
}
