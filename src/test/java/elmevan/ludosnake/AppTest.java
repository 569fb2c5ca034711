/*
 * Checks which screen each app entry shows after create, and StartGame's sign-in request, on the
 * headless setup from GdxTest.
 */
package elmevan.ludosnake;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;

import org.junit.Test;

import elmevan.ludosnake.Menu.StartGame;

public class AppTest extends GdxTest {

    @Test
    public void startGameShowsTheLudoMenuAndAsksForSignIn() {
        PlayServices services = mock(PlayServices.class);
        StartGame game = new StartGame(services);
        // The mocked Gdx.app hands back listener as its application listener, so each test sets it
        // to the game under test.
        listener = game;
        game.create();
        assertTrue(game.getScreen() instanceof MenuScreenywd);
        verify(services).signIn();
    }

    @Test
    public void aSignedInPlayerIsNotAskedAgain() {
        PlayServices services = mock(PlayServices.class);
        when(services.isSignedIn()).thenReturn(true);
        listener = new StartGame(services);
        listener.create();
        verify(services, never()).signIn();
    }

    @Test
    public void firstEndsOnTheSnakesAndLaddersMenu() {
        First game = new First();
        listener = game;
        game.create();
        assertTrue(game.getScreen() instanceof MenuScreen);
    }

    @Test
    public void ludoRendersTheSnakesAndLaddersBoardEveryFrame() {
        Ludo ludo = new Ludo();
        listener = ludo;
        ludo.create();
        // Drops the GL calls made during create, so the verify below sees only this frame's clear.
        clearInvocations(Gdx.gl);
        ludo.render();
        // the board clears to blue, the menus to black
        verify(Gdx.gl).glClearColor(0, 0, 1, 1);
    }
}
