/*
 * Exercises LudoGameywd on the Boardywd layout: paths, yards and safe squares, opening a token,
 * walking, capture, scoring and ranks, turn order over empty and machine seats, touch rolls and
 * the quit dialog. board builds a StartGame with a mock PlayServices, gives it a GameStateywd with
 * the given seats, and sets the board as the screen. The helpers set the board's public fields
 * directly and then call placeTokenOnBoard or run one render frame. Each test can thus state a
 * position and a single step without playing up to it.
 */
package elmevan.ludosnake;

import static elmevan.ludosnake.GameStateywd.PlayType.cpu;
import static elmevan.ludosnake.GameStateywd.PlayType.human;
import static elmevan.ludosnake.GameStateywd.PlayType.none;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import elmevan.ludosnake.GameStateywd.PlayType;
import elmevan.ludosnake.Menu.StartGame;

public class LudoGameTest extends GdxTest {

    private StartGame game;
    private PlayServices services;

    /**
     * A new mock on each call, so verify checks the services of the latest board.
     */
    private LudoGameywd board(PlayType... seats) {
        services = mock(PlayServices.class);
        game = new StartGame(services);
        listener = game;
        GameStateywd state = new GameStateywd();
        state.Players = seats;
        LudoGameywd g = new LudoGameywd(game, state);
        game.setScreen(g);
        return g;
    }

    private static int[] path(Boardywd b, int colour) {
        // Colour index order here is green, blue, red, yellow, as in homePositions and players2,
        // not the clockwise order of the yards.
        return new int[][]{b.greenPath, b.bluePath, b.redPath, b.yellowPath}[colour];
    }

    // Puts token i of colour c open on its path square pos, as the board itself places it.
    private static GamePlayersywd put(LudoGameywd g, int c, int i, int pos) {
        GamePlayersywd t = g.players2[c].players[i];
        // Colour c stays active and token i stays chosen after placing, and later steps start from
        // that.
        g.activePlayer = c;
        g.players2[c].chosenToken = i;
        t.CurrentPosition = pos;
        t.Open = true;
        g.placeTokenOnBoard();
        return t;
    }

    // Colour c moves token i by a rolled face through the frame that plays a queued move.
    private static void move(LudoGameywd g, int c, int i, int face) {
        g.activePlayer = c;
        g.players2[c].chosenToken = i;
        // dicevalue is the face less one, 0-5: a rolled 3 is stored as 2.
        g.dicevalue = face - 1;
        g.playMove = true;
        g.render(1 / 60f);
    }

    // Settles a roll that a touch started, with the dice showing face.
    private static void settle(LudoGameywd g, int face) {
        g.diceAnimation.setPlayMode(Animation.PlayMode.NORMAL);
        // Puts the static roll time in the middle of the face-th tenth of a second, 0.25 for face
        // 3; being static, it stays set until the next assignment.
        LudoGameywd.rollTime = (face - 0.5f) / 10;
        g.diceRolling = true;
        g.moveCallFromTouch = true;
        g.render(1 / 60f);
    }

    private static void assertOn(LudoGameywd g, GamePlayersywd t, int key) {
        Vector2 square = g.board.BoardMap.get(key);
        // Exact match, with no tolerance.
        assertEquals(square.x, t.firstTokenX, 0);
        assertEquals(square.y, t.firstTokenY, 0);
    }

    @Test
    public void boardPathsYardsAndSafeSquaresFollowALudoBoard() {
        Boardywd b = new Boardywd();
        b.FillMapForPosition();
        // No two squares share a screen position.
        assertEquals(b.BoardMap.size(), new HashSet<>(b.BoardMap.values()).size());
        // 0 green top left, 1 blue top right, 2 red bottom left, 3 yellow bottom right; clockwise
        // each colour starts 13 squares after the one before: green, blue, yellow, red.
        int[] next = {1, 3, 0, 2};
        // quarter[c] holds the signs of row - 7 and column - 7 for colour c's corner: green's {1,
        // -1} is above the middle row and left of the middle column.
        int[][] quarter = {{1, -1}, {1, 1}, {-1, -1}, {-1, 1}};
        Set<Integer> all = new HashSet<>();
        for (int c = 0; c < 4; c++) {
            int[] p = path(b, c);
            assertEquals(57, p.length);
            for (int key : p) {
                assertTrue(b.BoardMap.containsKey(key));
            }
            assertEquals(57, Arrays.stream(p).distinct().count());
            Arrays.stream(p).forEach(all::add);
            for (int i = 0; i < 55; i++) {
                LocationObjectywd a = b.cells.get(p[i]), n = b.cells.get(p[i + 1]);
                // Consecutive squares up to the home column's end are one step apart, diagonals
                // included.
                assertEquals(1, Math.max(Math.abs(a.row - n.row), Math.abs(a.column - n.column)));
            }
            // Green's index 13 is key 14, which is blue's index 0; checked up to index 37, whose
            // index + 13 reaches 50.
            for (int i = 0; i + 13 <= 50; i++) {
                assertEquals(p[i + 13], path(b, next[c])[i]);
            }
            assertEquals(300, p[56]);
            assertTrue(Arrays.stream(b.safePositions).anyMatch(k -> k == p[0]));
            assertEquals(4, Arrays.stream(b.homePositions[c]).distinct().count());
            // yard squares in the colour's corner off the track, its start square beside them
            for (int k = 0; k < 5; k++) {
                LocationObjectywd cell = b.cells.get(k < 4 ? b.homePositions[c][k] : p[0]);
                assertEquals(quarter[c][0], Integer.signum(cell.row - 7));
                assertEquals(quarter[c][1], Integer.signum(cell.column - 7));
                // Yard squares sit at least two rows and two columns off the middle; the start
                // square (k = 4) is only checked for its quarter.
                assertTrue(k == 4 || Math.min(Math.abs(cell.row - 7), Math.abs(cell.column - 7)) > 1);
            }
        }
        // 52 track squares, four home columns of five and the home square, none shared.
        assertEquals(73, all.size());
        LocationObjectywd home = b.cells.get(300);
        assertEquals(7, home.row);
        assertEquals(7, home.column);
    }

    @Test
    public void aTokenOpensOnlyOnOneOrSixOntoItsStartSquare() {
        LudoGameywd g = board(human, none, human, none);
        GamePlayersywd t = g.players2[2].players[1];
        g.activePlayer = 2;
        g.players2[2].chosenToken = 1;
        // Faces 2 to 5 leave the chosen token closed.
        for (int face = 2; face <= 5; face++) {
            g.CheckIfOpen(face);
            assertFalse(t.Open);
        }
        g.CheckIfOpen(6);
        assertTrue(t.Open);
        assertEquals(0, t.CurrentPosition);
        assertOn(g, t, g.board.redPath[0]);
        g.players2[2].chosenToken = 2;
        g.CheckIfOpen(1);
        assertTrue(g.players2[2].players[2].Open);
    }

    @Test
    public void tokensWalkTheirColoursPathAndNeverPassHome() {
        LudoGameywd g = board(human, human, human, human);
        for (int c = 0; c < 4; c++) {
            GamePlayersywd t = put(g, c, 0, 3);
            // Each colour's token 0 goes from index 3 to 8 on its own path; placeTokenOnBoard runs
            // before the drawing position is checked.
            g.ChangePlayerPosition(5);
            g.placeTokenOnBoard();
            assertEquals(8, t.CurrentPosition);
            assertOn(g, t, path(g.board, c)[8]);
        }
        GamePlayersywd t = put(g, 0, 1, 53);
        // 53 + 4 = 57 is past home at 56, so the token stays and nothing is scored; 53 + 3 then
        // lands exactly home.
        g.ChangePlayerPosition(4);
        assertEquals(53, t.CurrentPosition);
        verify(services, never()).submitScore(anyInt());
        g.ChangePlayerPosition(3);
        assertEquals(56, t.CurrentPosition);
        assertTrue(t.Home);
    }

    @Test
    public void landingOffASafeSquareSendsTheOpponentBackToItsYard() {
        LudoGameywd g = board(human, human, human, none);
        GamePlayersywd red = put(g, 2, 1, 20);
        GamePlayersywd blue = put(g, 1, 0, 0);
        GamePlayersywd green = put(g, 0, 0, 4);
        // Green's index 4 is key 5, and 4 + 3 = 7 gives key 8, which is also red's index 20 ((39 +
        // 20) % 52 + 1 = 8) and not a safe square, so red goes back to its yard.
        move(g, 0, 0, 3);
        assertOn(g, green, g.board.redPath[20]);
        assertFalse(red.Open);
        assertEquals(0, red.CurrentPosition);
        assertOn(g, red, g.board.homePositions[2][1]);
        // blue's start square is safe
        move(g, 0, 0, 6);
        // Green goes from index 7 by 6 to 13, key 14, which is blue's index 0, so the two share
        // the square and blue stays open.
        assertOn(g, green, g.board.bluePath[0]);
        assertTrue(blue.Open);
        assertOn(g, blue, g.board.bluePath[0]);
    }

    @Test
    public void homeTokensScoreAndAFullColourTakesTheNextRank() {
        LudoGameywd g = board(human, none, human, none);
        // A red token already home before green starts finishing.
        GamePlayersywd redHome = put(g, 2, 0, 56);
        put(g, 0, 2, 56);
        put(g, 0, 3, 56);
        put(g, 0, 1, 53);
        put(g, 0, 0, 50);
        // Token 1 reaches 56 and scores 20; there is no rank yet while token 0 is still out.
        move(g, 0, 1, 3);
        verify(services).submitScore(20);
        verify(services, never()).submitScore(50);
        assertNull(g.rankOneLabel.getStage());
        // finished with a 6, the colour's turn passes all the same
        move(g, 0, 0, 6);
        verify(services, times(2)).submitScore(20);
        verify(services).submitScore(50);
        assertEquals(" 1.GREEN", g.rankOneLabel.getText().toString());
        assertSame(g.m_stage, g.rankOneLabel.getStage());
        // The finished colour's seat becomes none and the turn goes to red, the next seat in use.
        assertEquals(none, g.gameState.Players[0]);
        assertEquals(2, g.activePlayer);
        // a token already home is not captured by the next one arriving
        assertEquals(56, redHome.CurrentPosition);
        assertOn(g, redHome, 300);
    }

    @Test
    public void aSixKeepsTheTurnAndOtherRollsPassItOverEmptySeats() {
        LudoGameywd g = board(human, none, human, none);
        GamePlayersywd t = put(g, 0, 0, 5);
        g.whoPlayedLastTouch = 0;
        // A 6 moves the token from 5 to 11 and keeps the turn with green.
        move(g, 0, 0, 6);
        assertEquals(0, g.activePlayer);
        assertEquals(5, g.whoPlayedLastTouch);
        assertOn(g, t, g.board.greenPath[11]);
        // A 3 passes the turn over the empty seat 1 to red.
        move(g, 0, 0, 3);
        assertEquals(2, g.activePlayer);
        assertEquals(0, g.pointerPlayer);
        put(g, 2, 0, 0);
        // From red, seat 3 is empty, so the turn wraps to green.
        move(g, 2, 0, 2);
        assertEquals(0, g.activePlayer);

        g.gameState.Players = new PlayType[]{human, none, none, human};
        g.activePlayer = 0;
        // Each call moves on from the last: from 0, with only seats 0 and 3 in use, it gives 3 and
        // then 0.
        assertEquals(3, g.ActivePlayer());
        assertEquals(0, g.ActivePlayer());
        g.gameState.Players = new PlayType[]{none, human, none, human};
        g.FirstNonNone();
        g.activePlayer = 1;
        assertEquals(3, g.ActivePlayer());
        assertEquals(1, g.ActivePlayer());
    }

    @Test
    public void aMachineSeatRollsByItself() throws InterruptedException {
        LudoGameywd g = board(human, cpu, none, none);
        put(g, 0, 0, 5);
        g.whoPlayedLastTouch = 0;
        move(g, 0, 0, 3);
        // After green's 3 the turn is blue's, a MACHINE seat.
        assertEquals(1, g.activePlayer);
        // the machine's roll waits for the render thread: its own thread writes nothing
        Runnable machineRoll = takePosted();
        assertEquals(0, g.whoPlayedLastTouch);
        machineRoll.run();
        assertEquals(1, g.whoPlayedLastTouch);
        assertTrue(g.diceRolling);
        // a machine in the first seat rolls without anyone's touch
        LudoGameywd first = board(cpu, none, human, none);
        // One frame is enough for a machine in the first seat to post its roll.
        first.render(1 / 60f);
        takePosted().run();
        assertEquals(0, first.whoPlayedLastTouch);
        assertTrue(first.diceRolling);
    }

    @Test
    public void aTouchRollsTheDiceItSettlesAfterASecondAndATouchPicksTheToken() throws InterruptedException {
        LudoGameywd g = board(human, none, human, none);
        // A tap in the middle of the screen starts seat 0's roll.
        tap(WIDTH / 2, HEIGHT / 2);
        assertTrue(g.diceRolling);
        assertEquals(0, g.whoPlayedLastTouch);
        g.render(1 / 60f);
        assertTrue(g.diceRolling);
        // The first frame more than a second after the tap settles the dice.
        Thread.sleep(1100);
        g.render(1 / 60f);
        assertFalse(g.diceRolling);
        assertTrue(g.dicevalue >= 0 && g.dicevalue <= 5);
        // with every token in its yard only a 1 or a 6 waits for a touch
        assertEquals(g.dicevalue != 0 && g.dicevalue != 5, g.playMove);

        // From here the roll is set by hand to a 6 (dicevalue 5) that waits for the player's
        // touch.
        g.playMove = false;
        g.moveCallFromTouch = true;
        g.dicevalue = 5;
        // a touch off the tokens moves none of them
        tap(WIDTH / 2, HEIGHT / 2);
        assertFalse(g.playMove);
        GamePlayersywd t = g.players2[0].players[2];
        // Taps two pixels up and right of the token's drawing position.
        tap(t.firstTokenX + 2, t.firstTokenY + 2);
        assertEquals(2, g.players2[0].chosenToken);
        // The next frame plays the chosen token's move: the 6 opens it onto green's start square.
        g.render(1 / 60f);
        assertTrue(t.Open);
        assertOn(g, t, g.board.greenPath[0]);
    }

    @Test
    public void aSettledRollWithNoChoiceMovesTheFirstMovableToken() {
        LudoGameywd g = board(human, none, human, none);
        GamePlayersywd t = put(g, 0, 2, 10);
        // The chosen token is still in its yard, so a 3 cannot move it.
        g.players2[0].chosenToken = 0;
        settle(g, 3);
        assertEquals(2, g.dicevalue);
        assertTrue(g.playMove);
        // Token 2 goes from 10 to 13 and the turn passes to red.
        g.render(1 / 60f);
        assertEquals(13, t.CurrentPosition);
        assertEquals(2, g.activePlayer);
        // a MACHINE seat that rolls a 1 takes the first token it can open
        LudoGameywd m = board(human, cpu, none, none);
        m.render(1 / 60f);
        m.activePlayer = 1;
        // Blue, the MACHINE seat, rolls a 1 (dicevalue 0) with every token in its yard.
        settle(m, 1);
        assertEquals(0, m.dicevalue);
        assertTrue(m.playMove);
        m.render(1 / 60f);
        assertTrue(m.players2[1].players[0].Open);
        // A 1 passes the turn, and seats 2 and 3 are empty, so it wraps to green.
        assertEquals(0, m.activePlayer);
    }

    @Test
    public void backOpensTheQuitDialogWhoseExitReturnsToTheMenu() {
        LudoGameywd g = board(human, none, human, none);
        backPressed = true;
        // Two frames with the key still down.
        g.render(1 / 60f);
        g.render(1 / 60f);
        backPressed = false;
        g.render(1 / 60f);
        Dialog dialog = g.m_stage.getRoot().findActor("quitDialog");
        // one dialog while the key is held
        assertEquals(1, quitDialogs(g.m_stage));
        Actor exit = ((Table) dialog.getButtonTable().getChildren().first()).getChildren().first();
        // Five pixels above the exit button's bottom edge, centred, in stage coordinates.
        Vector2 p = exit.localToStageCoordinates(new Vector2(exit.getWidth() / 2, 5));
        tap(p.x, p.y);
        // The exit returns through the StartGame the board was built with.
        assertTrue(game.getScreen() instanceof MenuScreenywd);
    }
}
