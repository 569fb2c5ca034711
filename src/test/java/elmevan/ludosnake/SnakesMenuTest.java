/*
 * Tests drive the menu screen through its stage, tapping buttons picked by their index among the
 * stage's actors and checking the button text, the menu's game state and the stored preferences.
 * One test cycles the mat button through its 13 mats and reopens the menu on a stored mat. Another
 * cycles a seat through its three play types. A third starts a game and checks that the board
 * receives the chosen seats and mat. The last checks that only a back press makes render exit the
 * app.
 */
package elmevan.ludosnake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.junit.Test;

import elmevan.ludosnake.GameState.PlayType;

public class SnakesMenuTest extends GdxTest {

    /**
     * Game's only abstract method is create, so an empty body is enough for a Game whose setScreen
     * the tests can call.
     */
    private final Game game = new Game() {
        public void create() { }
    };

    // Actors in the order the constructor adds them: 1 green seat, 2 blue seat, 7 mat, 8 start.
    private TextButton actor(int index) {
        // The cast holds because the menu makes its Stage the current input processor, so the
        // index counts the actors in the order the menu added them.
        return (TextButton) ((Stage) processor).getActors().get(index);
    }

    private static void tapActor(TextButton b) {
        // Tapping the centre of the button's bounds keeps the hit inside the button whatever its
        // size.
        tap(b.getX() + b.getWidth() / 2, b.getY() + b.getHeight() / 2);
    }

    @Test
    public void matButtonCyclesThirteenMatsAndStartsFromTheStoredOne() {
        MenuScreen menu = new MenuScreen(game);
        TextButton mat = actor(7);
        assertEquals("MAT-1", mat.getText().toString());
        for (int i = 1; i <= 13; i++) {
            // The expected mat wraps: for i = 12 it is 12 % 13 + 1 = 13, and for i = 13 it is 0 +
            // 1 = 1, so the thirteenth tap goes from MAT-13 back to MAT-1.
            int next = i % 13 + 1;
            tapActor(mat);
            assertEquals("MAT-" + next, mat.getText().toString());
            assertEquals(next, menu.gameState.MatNumber);
            assertEquals(next, prefs.getInteger("matno"));
        }
        // A fresh menu must start from the stored mat rather than from mat 1.
        prefs.putInteger("matno", 9);
        MenuScreen storedMat = new MenuScreen(game);
        assertEquals("MAT-9", actor(7).getText().toString());
        assertEquals(9, storedMat.gameState.MatNumber);
    }

    @Test
    public void seatButtonCyclesHumanMachineNone() {
        MenuScreen menu = new MenuScreen(game);
        TextButton seat = actor(1);
        // The green seat starts as HUMAN, so three taps give MACHINE, then None, then HUMAN again.
        String[] texts = {"MACHINE", "None", "HUMAN"};
        PlayType[] types = {PlayType.cpu, PlayType.none, PlayType.human};
        for (int i = 0; i < 3; i++) {
            tapActor(seat);
            assertEquals(texts[i], seat.getText().toString());
            assertEquals(types[i], menu.gameState.Players[0]);
        }
    }

    @Test
    public void startOpensTheBoardWithTheChosenSeatsAndMat() {
        listener = game;
        game.setScreen(new MenuScreen(game));
        // One tap turns the blue seat into a machine, and two mat taps go 1, 2, 3, which the board
        // later shows as mat3.json.
        tapActor(actor(2));
        tapActor(actor(7));
        tapActor(actor(7));
        TextButton start = actor(8);
        Stage menu = (Stage) processor;
        // The y coordinate is flipped into screen space to land 10 px inside the button's
        // lower-left corner. The board must already be showing after touchDown alone.
        processor.touchDown((int) (start.getX() + 10), (int) (HEIGHT - start.getY() - 10), 0, 0);
        assertTrue(game.getScreen() instanceof LudoGame);
        LudoGame board = (LudoGame) game.getScreen();
        // a release that still reaches the menu opens no second board
        menu.touchUp((int) (start.getX() + 10), (int) (HEIGHT - start.getY() - 10), 0, 0);
        assertSame(board, game.getScreen());
        assertEquals(PlayType.human, board.gameState.Players[0]);
        assertEquals(PlayType.cpu, board.gameState.Players[1]);
        assertFalse(board.players[1].Human);
        assertEquals(PlayType.none, board.gameState.Players[2]);
        assertEquals("mat3.json", board.FILE_NAME);
        Preferences stored = stored();
        // The blue seat's machine choice is stored as 1.
        assertEquals(1, stored.getInteger("blue"));
        assertEquals(3, stored.getInteger("matno"));
    }

    @Test
    public void backQuitsTheApp() {
        MenuScreen menu = new MenuScreen(game);
        clearInvocations(Gdx.app);
        // Without a back press, one frame at 60 fps must not exit.
        menu.render(1 / 60f);
        verify(Gdx.app, never()).exit();
        backPressed = true;
        menu.render(1 / 60f);
        verify(Gdx.app).exit();
    }
}
