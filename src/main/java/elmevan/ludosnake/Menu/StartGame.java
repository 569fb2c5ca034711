/*
 * libGDX entry point that keeps the PlayServices in a static field for the rest of the app and
 * opens MenuScreenywd on create; render hands each frame to the current screen through Game.
 */
package elmevan.ludosnake.Menu;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

import elmevan.ludosnake.MenuScreenywd;
import elmevan.ludosnake.PlayServices;

public class StartGame extends Game {
	
	/**
	 * Static and set by every constructor call, so the last StartGame built wins.
	 */
	public static PlayServices playServices;

	public StartGame(PlayServices service)
	{

		playServices = service;

	}

	@Override
    public void create() {

 Gdx.app.error("****","Render 222 Initial ONE");

		setScreen(new MenuScreenywd(this));

    }
	@Override
    public void render() {
        super.render();
    }

}
