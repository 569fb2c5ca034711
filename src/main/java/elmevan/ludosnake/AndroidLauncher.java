package elmevan.ludosnake;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import elmevan.ludosnake.Menu.StartGame;

public class AndroidLauncher extends AndroidApplication {
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Runs StartGame, with the PlayServices stand-in, under a default
		// AndroidApplicationConfiguration; super.onCreate comes first.
		initialize(new StartGame(new PlayServicesStandIn()), config);
	}
}
