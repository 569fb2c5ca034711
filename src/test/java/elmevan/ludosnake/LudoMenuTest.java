/*
 * Drives MenuScreenywd through taps on its stage: the seat buttons cycling each colour's player
 * type, a stored seat preference, music, rating, start and back. open runs StartGame.create and
 * takes the stage the menu set as input processor. Actors are then found by their index on the
 * stage, so these tests rely on the order in which the menu adds them.
 */
package elmevan.ludosnake;

import static elmevan.ludosnake.GameStateywd.PlayType.cpu;
import static elmevan.ludosnake.GameStateywd.PlayType.human;
import static elmevan.ludosnake.GameStateywd.PlayType.none;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.junit.Test;

import elmevan.ludosnake.Menu.StartGame;

public class LudoMenuTest extends GdxTest {

    private StartGame game;
    private Stage stage;

    private MenuScreenywd open() {
        game = new StartGame(mock(PlayServices.class));
        listener = game;
        game.create();
        // The menu's input processor is its Stage, and tap and touchDown go through it.
        stage = (Stage) processor;
        return (MenuScreenywd) game.getScreen();
    }

    // Actors in the order the menu adds them: title, green, blue, red, yellow, music, rate, start.
    private TextButton at(int i) {
        return (TextButton) stage.getActors().get(i);
    }

    private void tapAt(int i) {
        Actor a = at(i);
        tap(a.getX() + a.getWidth() / 2, a.getY() + a.getHeight() / 2);
    }

    @Test
    public void seatButtonCyclesHumanMachineNoneAndSetsThePlayers() {
        MenuScreenywd menu = open();
        String[] texts = {"MACHINE", "None", "HUMAN"};
        GameStateywd.PlayType[] types = {cpu, none, human};
        assertEquals(human, menu.gameState.Players[0]);
        for (int i = 0; i < 3; i++) {
            // Each tap moves seat 0 one step: HUMAN to MACHINE to None and back to HUMAN.
            tapAt(1);
            assertEquals(texts[i], at(1).getText().toString());
            assertEquals(types[i], menu.gameState.Players[0]);
        }
    }

    @Test
    public void aStoredOneStartsTheSeatAsNone() {
        // Set before create, so the menu reads it while building; actor 3 is red's button and seat
        // 2 is red's player.
        prefs.putInteger("red", 1);
        MenuScreenywd menu = open();
        assertEquals("None", at(3).getText().toString());
        assertEquals(none, menu.gameState.Players[2]);
        assertEquals(human, menu.gameState.Players[0]);
    }

    @Test
    public void musicButtonTogglesSoundAndStagesIt() {
        MenuScreenywd menu = open();
        tapAt(5);
        assertEquals("Mute", at(5).getText().toString());
        assertFalse(menu.gameState.Music);
        // The music choice is stored as 1 for mute and 0 for sound.
        assertEquals(1, prefs.getInteger("music"));
        tapAt(5);
        assertEquals("Music", at(5).getText().toString());
        assertTrue(menu.gameState.Music);
        assertEquals(0, prefs.getInteger("music"));
    }

    @Test
    public void rateButtonOpensTheStore() {
        open();
        tapAt(6);
        // Gdx.net is a new mock in each test, so only this tap's call is seen.
        verify(Gdx.net).openURI("https://play.google.com/store/apps/details?id=com.example.ludo");
    }

    @Test
    public void startOpensTheBoardWithTheChosenSeats() {
        MenuScreenywd menu = open();
        // Sets green to MACHINE and music to Mute before starting.
        tapAt(1);
        tapAt(5);
        Actor start = at(7);
        // Five pixels inside the start button's lower left corner, turned to screen y; the touch
        // down alone switches the screen.
        processor.touchDown((int) start.getX() + 5, HEIGHT - (int) start.getY() - 5, 0, 0);
        LudoGameywd board = (LudoGameywd) game.getScreen();
        // a release that still reaches the menu opens no second board
        stage.touchUp((int) start.getX() + 5, HEIGHT - (int) start.getY() - 5, 0, 0);
        assertSame(board, game.getScreen());
        assertSame(menu.gameState, board.gameState);
        assertArrayEquals(new GameStateywd.PlayType[]{cpu, none, human, none}, board.gameState.Players);
        assertFalse(board.players[0].Human);
        assertEquals(0, board.activePlayer);
        // The board's stage starts with eight actors.
        assertEquals(8, board.m_stage.getActors().size);
        // stored() reads the file, so these checks need the menu to have flushed the choices made
        // above.
        assertEquals(1, stored().getInteger("green"));
        assertEquals(1, stored().getInteger("music"));
    }

    @Test
    public void backOpensTheSnakesAndLaddersMenu() {
        MenuScreenywd menu = open();
        backPressed = true;
        // One frame with BACK down leaves for the Snakes & Ladders menu.
        menu.render(1 / 60f);
        assertTrue(game.getScreen() instanceof MenuScreen);
    }
}
