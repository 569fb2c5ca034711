/*
 * Tests the Snakes & Ladders board, LudoGame, with GameState seats and a chosen mat: the mat's
 * snakes and ladders, finishing and ranks, token drawing positions, turn order, touch and machine
 * rolls, and the quit dialog. board builds it for a bare Game whose create does nothing, and that
 * Game is also the listener Gdx.app reports. roll settles one dice roll in a single frame by
 * setting the static dice time, so each test steps the game without waiting.
 */
package elmevan.ludosnake;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import org.junit.Test;

import elmevan.ludosnake.GameState.PlayType;

public class SnakesGameTest extends GdxTest {

    /**
     * Short names for the seat types, to keep the seat lists readable.
     */
    private static final PlayType H = PlayType.human, C = PlayType.cpu, N = PlayType.none;

    private final Game game = new Game() {
        public void create() { }
    };

    private LudoGame board(int mat, PlayType... seats) {
        GameState state = new GameState();
        state.MatNumber = mat;
        state.Players = seats;
        listener = game;
        return new LudoGame(game, state);
    }

    // Settles a roll in render as a touch one second earlier would, with the dice showing face.
    private static void roll(LudoGame g, int face) {
        g.diceAnimation.setPlayMode(Animation.PlayMode.NORMAL);
        // Middle of the face-th tenth of a second: face 6 gives 0.55; the field is static, so it
        // stays set for later boards until changed.
        LudoGame.stateTime = (face - 0.5f) / 10;
        g.diceRolling = true;
        g.render(1 / 60f);
    }

    private static String turns(LudoGame g, PlayType... seats) {
        g.gameState.Players = seats;
        // The first digit is the starting seat from FirstNonNone and the next four are the seats
        // ActivePlayer returns in turn: H, N, N, H gives "03030".
        String order = "" + (g.activePlayer = g.FirstNonNone());
        for (int i = 0; i < 4; i++) order += g.ActivePlayer();
        return order;
    }

    @Test
    public void loadsTheChosenMat() {
        LudoGame g = board(7, H, H, N, N);
        // Mat 7 selects mat7.json, and its snake heads and ladder tops are already loaded once the
        // constructor returns.
        assertEquals("mat7.json", g.FILE_NAME);
        assertArrayEquals(new int[] {46, 49, 56, 98}, g.snakeHeads);
        assertArrayEquals(new int[] {99, 90, 82, 63, 64, 78}, g.ladderTops);
    }

    @Test
    public void exactlyHundredRanksOvershootStaysLastFinisherEndsTheGame() {
        LudoGame g = board(1, H, H, N, N);
        g.players[0].CurrentPosition = 96;
        // 96 + 3 = 99, the last square: green finishes and ranks first, but with blue still
        // playing the game goes on.
        g.ChangePlayerPosition(3);
        assertEquals(99, g.players[0].CurrentPosition);
        assertSame(g.stage, g.winnerLabel1.getStage());
        assertEquals("1.GREEN", g.winnerLabel1.getText().toString().trim());
        assertFalse(g.gameOver);
        // Both calls give blue, because finished green is skipped.
        assertEquals(1, g.ActivePlayer());
        assertEquals(1, g.ActivePlayer());
        g.players[1].CurrentPosition = 97;
        // 97 + 3 = 100 would pass 99, so blue stays where it is.
        g.ChangePlayerPosition(3);
        assertEquals(97, g.players[1].CurrentPosition);
        String message = g.dialogMessage;
        // 97 + 2 reaches 99: blue ranks second and, as the last player left, ends the game with a
        // new dialog message.
        g.ChangePlayerPosition(2);
        assertEquals("2.BLUE", g.winnerLabel2.getText().toString().trim());
        assertTrue(g.gameOver);
        assertNotEquals(message, g.dialogMessage);
    }

    @Test
    public void snakeBitesLadderClimbsAndOddRowsRunRightToLeft() {
        LudoGame g = board(1, H, H, N, N);
        GamePlayers p = g.players[0];
        p.CurrentPosition = 12;
        // Mat 1 has a snake from 12 to 7; row 0 runs left to right, so 7 is drawn at x = 7 * 540 /
        // 10 = 378, y = 0.
        g.updateTokenPosition();
        assertEquals(7, p.CurrentPosition);
        assertEquals(7 * WIDTH / 10, p.firstTokenX, 0);
        assertEquals(0, p.firstTokenY, 0);
        p.CurrentPosition = 35;
        // A ladder runs from 35 to 97; 97 is on row 9, which runs right to left, so x = 486 - 378
        // = 108 and y = 96 * 9 = 864.
        g.updateTokenPosition();
        assertEquals(97, p.CurrentPosition);
        assertEquals(WIDTH * 9 / 10 - 7 * WIDTH / 10, p.firstTokenX, 0);
        assertEquals(HEIGHT / 10 * 9, p.firstTokenY, 0);
    }

    @Test
    public void turnsSkipNoneSeats() {
        LudoGame g = board(1, H, H, H, H);
        // With all four seats in use, the turn goes round 0, 1, 2, 3 and back to 0.
        assertEquals("01230", turns(g, H, H, H, H));
        assertEquals("03030", turns(g, H, N, N, H));
        assertEquals("02020", turns(g, H, N, H, N));
        assertEquals("13131", turns(g, N, H, N, H));
        assertEquals("12121", turns(g, N, H, H, N));
        assertEquals("23232", turns(g, N, N, H, H));
    }

    @Test
    public void sixKeepsTheTurnUnlessItFinishesOtherRollsPassIt() {
        LudoGame g = board(1, H, H, N, N);
        // From 0, a 6 moves green to 6 and keeps the turn; a 3 then takes it to 9 and passes the
        // turn.
        roll(g, 6);
        assertEquals(6, g.players[0].CurrentPosition);
        assertEquals(0, g.activePlayer);
        roll(g, 3);
        assertEquals(9, g.players[0].CurrentPosition);
        assertEquals(1, g.activePlayer);
        g.players[1].CurrentPosition = 93;
        // 93 + 6 = 99 finishes blue, so even a 6 passes the turn.
        roll(g, 6);
        assertEquals(99, g.players[1].CurrentPosition);
        assertEquals(0, g.activePlayer);
    }

    @Test
    public void aTouchRollsAndAMachineSeatRollsByItself() throws InterruptedException {
        LudoGame g = board(1, H, C, N, N);
        // Tapping the middle starts seat 0's roll.
        tap(WIDTH / 2, HEIGHT / 2);
        assertTrue(g.diceRolling);
        Thread.sleep(1100);
        g.render(1 / 60f);
        // a fresh dice at time 0 shows its first face
        assertEquals(1, g.players[0].CurrentPosition);
        // The turn moves to the MACHINE seat.
        assertEquals(1, g.activePlayer);
        assertFalse(g.diceRolling);
        // the machine's roll waits for the render thread: its own thread writes nothing
        Runnable machineRoll = takePosted();
        // firstTouchPending stays set until the machine's runnable runs on the render thread.
        assertTrue(g.firstTouchPending);
        assertFalse(g.diceRolling);
        machineRoll.run();
        assertFalse(g.firstTouchPending);
        assertTrue(g.diceRolling);
        // a machine in the first seat rolls without anyone's touch
        LudoGame first = board(1, C, H, N, N);
        first.render(1 / 60f);
        takePosted().run();
        assertTrue(first.diceRolling);
    }

    @Test
    public void backOpensTheQuitDialogWhoseExitReturnsToTheMenu() {
        LudoGame g = board(1, H, H, N, N);
        // The board must be the game's screen for the exit to replace it with the menu.
        game.setScreen(g);
        backPressed = true;
        g.render(1 / 60f);
        // Two frames with BACK held.
        g.render(1 / 60f);
        backPressed = false;
        Actor dialog = g.stage.getRoot().findActor("quitDialog");
        assertNotNull(dialog);
        // one dialog while the key is held
        assertEquals(1, quitDialogs(g.stage));
        Table buttons = (Table) ((Dialog) dialog).getButtonTable().getChildren().first();
        Actor exit = buttons.getChildren().first();
        Vector2 at = exit.localToStageCoordinates(new Vector2(exit.getWidth() / 2, 5));
        // A touch down 5 px above the exit button's bottom edge is enough to leave, with no touch
        // up.
        processor.touchDown((int) at.x, (int) (HEIGHT - at.y), 0, 0);
        assertTrue(game.getScreen() instanceof MenuScreen);
        // the board left for good is released
        assertEquals(0, g.shadowTexture.getTextureObjectHandle());
        assertEquals(0, g.stage.getActors().size);
    }
}
