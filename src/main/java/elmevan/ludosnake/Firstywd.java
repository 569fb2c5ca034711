package elmevan.ludosnake;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

public class Firstywd extends Game {
	
	/**
	 * Static and set by every constructor call, so the last Firstywd built wins.
	 */
	public static PlayServices playServices;

	public Firstywd(PlayServices service)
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
