/*
 * Loads the seat, music and board settings from the SnakeLadderPrefs store into public ints,
 * defaulting to 0 and to 1 for matno. Callers put new values through prefs or PutPreferences, and
 * nothing persists until Commit flushes.
 */
package elmevan.ludosnake;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

class MyPreferences {

    public int Yellow = 0, Red = 0, Green = 0, Blue = 0,Music=0;
    public int MatNumber;
    public Preferences prefs = Gdx.app.getPreferences("SnakeLadderPrefs");

    MyPreferences() {
        // get the values with default values for first run

Music=prefs.getInteger("music", 0);
        Blue = prefs.getInteger("blue", 0);
        Green = prefs.getInteger("green", 0);
        Red = prefs.getInteger("red", 0);
        Yellow = prefs.getInteger("yellow", 0);
        MatNumber = prefs.getInteger("matno", 1);
    }


    public void Commit() {
        prefs.flush();
    }
    /**
     * Only puts all six keys; Commit must still run for them to persist.
     */
    public void PutPreferences(int music,int blue,int green,int red,int yellow,int matNo) {

        prefs.putInteger("music", music);
        prefs.putInteger("blue", blue);
        prefs.putInteger("green", green);
        prefs.putInteger("red", red);
        prefs.putInteger("yellow", yellow);
        prefs.putInteger("matno", matNo);
    }

}
