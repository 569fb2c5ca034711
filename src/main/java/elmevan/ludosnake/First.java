/*
 * Builds a game state whose four player slots are all human and opens a LudoGameywd screen with
 * it. It then makes MenuScreen the current screen, and Game.setScreen hides the previous screen
 * first.
 */
package elmevan.ludosnake;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

public class First extends Game {
	
	@Override
    public void create() {

		GameStateywd g_state = new GameStateywd();


		GameStateywd.PlayType[] p_list = new GameStateywd.PlayType[4];

		p_list[0] =GameStateywd.PlayType.human;
		p_list[1] =GameStateywd.PlayType.human;
		p_list[2] =GameStateywd.PlayType.human;
		p_list[3] =GameStateywd.PlayType.human;

		g_state.Players =  p_list;

		setScreen(new LudoGameywd(this,g_state));

		Gdx.app.error("****","Render 222 Initial ONE");

		setScreen(new MenuScreen(this));
	
    }
	@Override
    public void render() {
        // Game.render draws whichever screen is current.
        super.render();
    }
}
