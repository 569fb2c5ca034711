package elmevan.ludosnake;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the sign-in, score and achievement service, which is not rebuilt here: signIn and
 * signOut set what isSignedIn answers, and the other calls only log what they were asked.
 */
public class PlayServicesStandIn implements PlayServices {

    private boolean signedIn;

    public void signIn() {
        signedIn = true;
    }

    public void signOut() {
        signedIn = false;
    }

    public void submitScore(int highScore) {
        Gdx.app.log("PlayServices", "submitScore " + highScore);
    }

    public void unlockAchievement() {
        Gdx.app.log("PlayServices", "unlockAchievement");
    }

    public void showScore() {
        Gdx.app.log("PlayServices", "showScore");
    }

    public void showAchievement() {
        Gdx.app.log("PlayServices", "showAchievement");
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public void rateGame() {
        Gdx.app.log("PlayServices", "rateGame");
    }
}
