/*
 * Builds a LudoGame with a fresh GameState and no owning Game, then drives it one frame per
 * gameLoop call.
 */
package elmevan.ludosnake.Objects.GameController;

import com.badlogic.gdx.Gdx;

import elmevan.ludosnake.GameState;
import elmevan.ludosnake.LudoGame;

/**
 * Runs the Snakes & Ladders board for Ludo, with the defaults MenuScreen starts from: mat 1,
 * green and blue human, red and yellow none.
 */
public class GameController {

    private final LudoGame board;

    public GameController() {
        GameState gameState = new GameState();
        gameState.MatNumber = 1;
        gameState.Players = new GameState.PlayType[]{GameState.PlayType.human,
                GameState.PlayType.human, GameState.PlayType.none, GameState.PlayType.none};
        // Ludo is no Game, so there is none to hand on.
        board = new LudoGame(null, gameState);
    }

    public void gameLoop() {
        // Passes libGDX's last frame time, so gameLoop needs Gdx.graphics set and should run once
        // per frame.
        board.render(Gdx.graphics.getDeltaTime());
    }
}
