/*
 * Sign-in, score, achievement and rating calls the menu reaches through StartGame.playServices.
 */
package elmevan.ludosnake;

public interface PlayServices {
    public void signIn();

    public void signOut();

    public void submitScore(int highScore);

    public void unlockAchievement();

    public void showScore();

    public void showAchievement();

    public boolean isSignedIn();

    public void rateGame();
}
