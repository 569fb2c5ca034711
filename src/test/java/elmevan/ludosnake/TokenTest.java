/*
 * Tests check the tokens, their movement and the small helpers. For each token type they check
 * that the drawn sprite follows its actor's position and rotation and that a touch or the space
 * key grows and turns the token. Moves are timed by stepping actors in quarter-second ticks.
 * Preferences are checked to default, store and read back through the same keys, and the log call
 * and the blinker's half-second phases are checked too.
 */
package elmevan.ludosnake;

import static org.junit.Assert.*;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import org.junit.Test;

public class TokenTest extends GdxTest {

    /**
     * The sprite must follow both a direct setPosition and a moveTo action; a one-second moveTo
     * finishes in a single act(1).
     */
    private static void follows(Actor token, Sprite drawn) {
        token.setPosition(10, 20);
        assertEquals(10, drawn.getX(), 0);
        assertEquals(20, drawn.getY(), 0);
        token.addAction(Actions.moveTo(30, 40, 1));
        token.act(1);
        assertEquals(30, drawn.getX(), 0);
        assertEquals(40, drawn.getY(), 0);
    }

    private static void act(Actor actor, float seconds) {
        // Steps in 0.25 s ticks, seconds * 4 of them: 3.75 s gives 15 ticks and 3 s gives 12.
        for (int i = 0; i < seconds * 4; i++) actor.act(0.25f);
    }

    @Test
    public void drawnSpriteFollowsTheActor() {
        Red red = new Red();
        follows(red, red.tokenSprite);
        Redywd redywd = new Redywd();
        follows(redywd, redywd.tokenSprite);
        Green green = new Green();
        follows(green, green.sprite);
        Greenywd greenywd = new Greenywd();
        follows(greenywd, greenywd.sprite);
        // only the two-argument setPosition records the start square, not the move's
        assertEquals(10, greenywd.firstTokenX, 0);
        assertEquals(20, greenywd.firstTokenY, 0);
    }

    @Test
    public void touchOrKeyScalesAndRotatesTheToken() {
        Stage stage = new Stage();
        Red red = new Red();
        Greenywd green = new Greenywd();
        Blue blue = new Blue();
        Yellowywd yellow = new Yellowywd();
        Actor[] tokens = {red, green, blue, yellow};
        Sprite[] drawn = {red.tokenSprite, green.sprite, blue.tokenSprite, yellow.tokenSprite};
        for (int i = 0; i < 4; i++) {
            // Tokens sit 100 px apart at y = 300. Screen y HEIGHT - 310 maps to stage y 310, so
            // each touch lands 10 px inside its token.
            tokens[i].setPosition(100 * i, 300);
            stage.addActor(tokens[i]);
            // The first two tokens are tested by touch, the last two by pressing space while
            // holding keyboard focus.
            if (i < 2) {
                stage.touchDown(100 * i + 10, HEIGHT - 310, 0, 0);
            } else {
                stage.setKeyboardFocus(tokens[i]);
                stage.keyDown(Input.Keys.SPACE);
            }
        }
        act(stage.getRoot(), 3);
        for (int i = 0; i < 4; i++) {
            // After 3 s every token has reached scale 3 and a rotation of 90 degrees, whichever
            // input started it.
            assertEquals(3, tokens[i].getScaleX(), 1e-4);
            assertEquals(3, tokens[i].getScaleY(), 1e-4);
            assertEquals(90, tokens[i].getRotation(), 1e-4);
            // the drawn token turns with it
            tokens[i].draw(mock(Batch.class), 1);
            assertEquals(90, drawn[i].getRotation(), 1e-4);
        }
    }

    @Test
    public void moveActorTakesOneSecondPerHundredPixels() {
        GamePlayers token = new GamePlayers();
        token.MoveActor(300, 100, 6);
        // After 15 ticks (3.75 s) the token is still short of x = 300. The sixteenth tick (4 s)
        // puts it exactly there and leaves no action behind.
        act(token, 3.75f);
        assertNotEquals(300, token.getX(), 1);
        token.act(0.25f);
        assertEquals(300, token.getX(), 0);
        assertEquals(100, token.getY(), 0);
        assertEquals(0, token.getActions().size);
        // Moving to the square the token already stands on leaves no action after one act(0).
        token.MoveActor(300, 100, 6);
        token.act(0);
        assertEquals(0, token.getActions().size);
    }

    @Test
    public void snakeBitePassesTheFirstPointAndEndsAtTheSecond() {
        GamePlayers token = new GamePlayers();
        token.MoveActorSnakeBite(50, 60, 70, 80);
        // The bite takes 10 s to reach the first point and 4 s more to reach the second; the ywd
        // token ends at the same point after the same 14 s.
        act(token, 10);
        assertEquals(50, token.getX(), 0);
        assertEquals(60, token.getY(), 0);
        act(token, 4);
        assertEquals(70, token.getX(), 0);
        assertEquals(80, token.getY(), 0);
        GamePlayersywd ywd = new GamePlayersywd();
        ywd.MoveActorSnakeBite(50, 60, 70, 80);
        act(ywd, 14);
        assertEquals(70, ywd.getX(), 0);
        assertEquals(80, ywd.getY(), 0);
    }

    private static int[] read(MyPreferences p) {
        // The order matches the key order in the loop below.
        return new int[] {p.Music, p.Blue, p.Green, p.Red, p.Yellow, p.MatNumber};
    }

    @Test
    public void preferencesDefaultStoreAndReadBack() {
        MyPreferences p = new MyPreferences();
        // Every value defaults to 0 except the mat number, which starts at 1.
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 1}, read(p));
        // The spy lets the test verify that Commit flushes the store.
        p.prefs = spy(p.prefs);
        p.PutPreferences(1, 2, 3, 4, 5, 6);
        p.Commit();
        verify(p.prefs).flush();
        int i = 0;
        for (String key : "music blue green red yellow matno".split(" ")) {
            // The pre-increment gives 1 to 6, the same order in which PutPreferences was given
            // them.
            assertEquals(++i, prefs.getInteger(key));
        }
        assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6}, read(new MyPreferences()));
    }

    @Test
    public void logWritesTheNumberUnderTheTag() {
        LogUtils.Log("Dice", 42);
        // The number is logged as its decimal text under the given tag.
        verify(Gdx.app).log("Dice", "42");
    }

    @Test
    public void blinkerAlternatesEveryHalfSecondWithoutRestarting() {
        Blinker blinker = new Blinker();
        // Traced in elapsed time: on at 0.25 s, off at 0.75 s, on again at 1.25 s. Repeated
        // setBlinking(true) calls do not reset the clock, and setBlinking(false) turns it off.
        assertFalse(blinker.shouldBlink(0));
        blinker.setBlinking(true);
        assertTrue(blinker.shouldBlink(0.25f));
        blinker.setBlinking(true);
        assertFalse(blinker.shouldBlink(0.5f));
        blinker.setBlinking(true);
        assertTrue(blinker.shouldBlink(0.5f));
        blinker.setBlinking(false);
        assertFalse(blinker.shouldBlink(0));
    }
}
