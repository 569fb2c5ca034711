package elmevan.ludosnake;

import com.badlogic.gdx.Gdx;

public class LogUtils {

    /**
     * Logs an integer as decimal text under the given tag.
     */
    public static void Log(String tag, int number) {

        Gdx.app.log(tag, Integer.toString(number));

    }
}
