package elmevan.ludosnake;

import com.badlogic.gdx.ApplicationAdapter;

import elmevan.ludosnake.Objects.GameController.GameController;

/**
 * Hands every frame to a GameController built in create, which must run before render calls
 * gameLoop.
 */
public class Ludo extends ApplicationAdapter {

    private GameController mGameController;

    @Override
    public void create () {
        mGameController = new GameController();
	}

	@Override
	public void render () {
		mGameController.gameLoop();
	}
}
