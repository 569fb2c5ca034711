/*
 * Builds the player-setup menu: four coloured buttons step each seat through HUMAN, MACHINE and
 * None. Each choice goes into a GameStateywd's Players array and, for some steps, into stored
 * preferences. Other buttons toggle sound, open a rating page and start the game. The constructor
 * loads saved choices through MyPreferences and applies them before the buttons are shown. Clicks
 * only put new values, and the Start button flushes them with Commit before handing the same
 * gameState to a new LudoGameywd screen. Each frame, render draws two background images under the
 * stage and sends the back key to a new MenuScreen.
 */
package elmevan.ludosnake;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import elmevan.ludosnake.GameStateywd.PlayType;
import elmevan.ludosnake.Menu.StartGame;

public class MenuScreenywd implements Screen {
/**
 * Loaded once in the constructor; the click handlers put values into its prefs, which stay unsaved
 * until Commit runs on Start.
 */
MyPreferences preferences;
    SpriteBatch batch;
    Texture kidsTexture1;
    Texture kidsTexture2;
    /**
     * Handed as it is to LudoGameywd on Start. Players holds one PlayType per coloured seat, in
     * the order green, blue, red, yellow.
     */
    public GameStateywd gameState;
    private Game game;
    private final Stage stage;
    /**
     * Only buttonSound and startSound are played on this screen; all three are released in
     * dispose.
     */
    Sound buttonSound, clickSound, startSound;
    Skin skin;

    public MenuScreenywd(final Game parentGame) {

        Gdx.app.error("****", "Render Second Screen");

        // Sign-in is requested only when the static play-services hook reports no session yet.
        if (!StartGame.playServices.isSignedIn()) {
            StartGame.playServices.signIn();
        }

        preferences = new MyPreferences();
        batch = new SpriteBatch();
        kidsTexture2 = new Texture("kids2.png");

        kidsTexture1 = new Texture("kids1.png");
        gameState = new GameStateywd();
        gameState.Finished = false;
        gameState.NoOfPlayers = 2;
        gameState.MatNumber = 1;
        gameState.Players = new PlayType[4];
        game = parentGame;
        stage = new Stage();
        // The stage must be the input processor, or none of the buttons below receive touches.
        Gdx.input.setInputProcessor(stage);
        buttonSound = Gdx.audio.newSound(Gdx.files.internal("bt1.mp3"));
        clickSound = Gdx.audio.newSound(Gdx.files.internal("bt2.wav"));
        startSound = Gdx.audio.newSound(Gdx.files.internal("play.mp3"));
        skin = new Skin(Gdx.files.internal("uiskin.json"));
        Label lblTitle = new Label("Select Players and tap Start.", skin);
        // The x position uses integer division, so a 1080-wide screen places the label at 270.
        lblTitle.setPosition(Gdx.graphics.getWidth() / 4, 50);
        lblTitle.setColor(Color.BLUE);
        lblTitle.setFontScale(2, 2);
        stage.addActor(lblTitle);
        final TextButton humanButton = new TextButton("HUMAN", skin, "default");
        // Green starts as a human player unless the stored green flag is 1.
        gameState.Players[0] = PlayType.human;

        humanButton.setWidth(Gdx.graphics.getWidth() / 4);
        humanButton.setHeight(Gdx.graphics.getWidth() / 8);
        humanButton.getLabel().setFontScale(2, 2);
        humanButton.setColor(Color.GREEN);
        // Worked example: the first click from HUMAN stores green=1. After Start commits it, the
        // next menu opens this seat as None. Only cycling back round to HUMAN stores 0 again.
        if (preferences.Green == 1) {
            humanButton.setText("None");
            gameState.Players[0] = PlayType.none;
        }
        // The button height is width/8, which is 135 on a 1080-wide screen. This button therefore
        // sits 270 below the top, directly under the blue one.
        humanButton.setPosition(0, Gdx.graphics.getHeight() - (humanButton.getHeight() * 2));
        humanButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.error("****LABELS ", humanButton.getText() + "   " + humanButton.getLabel());
                if (gameState.Music) {
                    buttonSound.play();
                }
                // The label text is the only record of this seat's state, so each click moves one
                // step around HUMAN, MACHINE, None and back. Text matching none of the three
                // changes nothing.
                if (humanButton.getText().toString().equals("HUMAN")) {
                    humanButton.setText("MACHINE");
                    preferences.prefs.putInteger("green", 1);
                    gameState.Players[0] = PlayType.cpu;
                } else if (humanButton.getText().toString().equals("MACHINE")) {
                    humanButton.setText("None");
                    gameState.Players[0] = PlayType.none;

                } else if (humanButton.getText().toString().equals("None")) {
                    humanButton.setText("HUMAN");
                    preferences.prefs.putInteger("green", 0);
                    gameState.Players[0] = PlayType.human;

                }
            }
        });
        stage.addActor(humanButton);

        final TextButton button2 = new TextButton("None", skin, "default");
        // Blue already defaults to None, so a stored blue flag of 1 changes nothing visible here.
        gameState.Players[1] = PlayType.none;
        button2.setWidth(Gdx.graphics.getWidth() / 4);
        button2.setHeight(Gdx.graphics.getWidth() / 8);
        button2.getLabel().setFontScale(2, 2);
        button2.setColor(Color.BLUE);
        if (preferences.Blue == 1) {
            button2.setText("None");
            gameState.Players[1] = PlayType.none;
        }
        // Blue takes the top-left slot, one button height below the top of the screen.
        button2.setPosition(0, Gdx.graphics.getHeight() - (humanButton.getHeight()));
        button2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (gameState.Music) {
                    buttonSound.play();
                }
                Gdx.app.error("****LABELS ", button2.getText() + "   " + button2.getLabel());
                if (button2.getText().toString().equals("HUMAN")) {
                    button2.setText("MACHINE");
                    preferences.prefs.putInteger("blue", 1);
                    gameState.Players[1] = PlayType.cpu;

                } else if (button2.getText().toString().equals("MACHINE")) {
                    button2.setText("None");
                    gameState.Players[1] = PlayType.none;

                } else if (button2.getText().toString().equals("None")) {
                    button2.setText("HUMAN");
                    preferences.prefs.putInteger("blue", 0);
                    gameState.Players[1] = PlayType.human;

                }
            }
        });
        stage.addActor(button2);


        final TextButton button3 = new TextButton("HUMAN", skin, "default");
        // Red defaults to a human player, like green, unless its stored flag is 1.
        gameState.Players[2] = PlayType.human;

        button3.setWidth(Gdx.graphics.getWidth() / 4);
        button3.setHeight(Gdx.graphics.getWidth() / 8);
        button3.getLabel().setFontScale(2, 2);
        button3.setColor(Color.RED);
        if (preferences.Red == 1) {
            button3.setText("None");
            gameState.Players[2] = PlayType.none;

        }
        // Red sits to the right of blue on the top row, offset by one button width.
        button3.setPosition(button3.getWidth(), Gdx.graphics.getHeight() - (button3.getHeight()));
        button3.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (gameState.Music) {
                    buttonSound.play();
                }
                Gdx.app.error("****LABELS ", button3.getText() + "   " + button3.getLabel());
                if (button3.getText().toString().equals("HUMAN")) {
                    button3.setText("MACHINE");
                    preferences.prefs.putInteger("red", 1);
                    gameState.Players[2] = PlayType.cpu;

                } else if (button3.getText().toString().equals("MACHINE")) {
                    button3.setText("None");
                    gameState.Players[2] = PlayType.none;

                } else if (button3.getText().toString().equals("None")) {
                    button3.setText("HUMAN");
                    preferences.prefs.putInteger("red", 0);
                    gameState.Players[2] = PlayType.human;

                }
            }
        });
        stage.addActor(button3);


        final TextButton button4 = new TextButton("None", skin, "default");
        // Yellow defaults to None, so its stored flag only matters once the seat is cycled.
        gameState.Players[3] = PlayType.none;

        button4.setWidth(Gdx.graphics.getWidth() / 4);
        button4.setHeight(Gdx.graphics.getWidth() / 8);
        button4.getLabel().setFontScale(2, 2);
        button4.setColor(Color.YELLOW);
        if (preferences.Yellow == 1) {
            button4.setText("None");
            gameState.Players[3] = PlayType.none;

        }
        // Yellow sits under red, which completes a two-by-two grid of seat buttons.
        button4.setPosition(button4.getWidth(), Gdx.graphics.getHeight() - (button4.getHeight() * 2));
        button4.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (gameState.Music) {
                    buttonSound.play();
                }
                Gdx.app.error("****LABELS ", button4.getText() + "   " + button4.getLabel());
                if (button4.getText().toString().equals("HUMAN")) {
                    button4.setText("MACHINE");
                    preferences.prefs.putInteger("yellow", 1);
                    gameState.Players[3] = PlayType.cpu;

                } else if (button4.getText().toString().equals("MACHINE")) {
                    button4.setText("None");
                    gameState.Players[3] = PlayType.none;

                } else if (button4.getText().toString().equals("None")) {
                    button4.setText("HUMAN");
                    preferences.prefs.putInteger("yellow", 0);
                    gameState.Players[3] = PlayType.human;

                }
            }
        });
        stage.addActor(button4);

        final TextButton button5 = new TextButton("Music", skin, "default");
        button5.setWidth(Gdx.graphics.getWidth() / 4);
        button5.setHeight(Gdx.graphics.getWidth() / 8);
        button5.getLabel().setFontScale(3, 3);
        button5.setColor(Color.BROWN);
        // A stored music flag of 1 means muted, so the label reads Mute and sound is off before
        // any click.
        if (preferences.Music == 1) {
            button5.setText("Mute");
            button5.setColor(Color.BLACK);
            gameState.Music = false;
        }
        // Placed three button heights below the top, under the seat grid on the left.
        button5.setPosition(0, Gdx.graphics.getHeight() - (button5.getHeight() * 3));
        button5.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The label Music means sound is on. Clicking it mutes, stores 1 and silences
                // later button sounds; clicking Mute restores sound and stores 0.
                if (button5.getText().toString().equals("Music")) {
                    button5.setText("Mute");
                    button5.setColor(Color.BLACK);
                    gameState.Music = false;
                    preferences.prefs.putInteger("music", 1);
                    if (gameState.Music) {
                        buttonSound.play();
                    }
                } else if (button5.getText().toString().equals("Mute")) {
                    button5.setText("Music");
                    button5.setColor(Color.BROWN);
                    preferences.prefs.putInteger("music", 0);
                    gameState.Music = true;
                    if (gameState.Music) {
                        buttonSound.play();
                    }
                }

            }
        });
        stage.addActor(button5);

        BitmapFont font = new BitmapFont(Gdx.files.internal("fonts/carterone.fnt"));
        Skin rateSkin = new Skin();
        // The rating art is registered as the skin's white region, so the tinted drawables below
        // darken or lighten that same image.
        final Texture texture = new Texture("rate3.png");
        rateSkin.add("white", texture);
        rateSkin.add("default", new BitmapFont());

        final TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.up = rateSkin.newDrawable("white");
        // A pressed button shows the art tinted dark gray; the checked and hover states show it
        // light gray.
        textButtonStyle.down = rateSkin.newDrawable("white", Color.DARK_GRAY);
        textButtonStyle.checked = rateSkin.newDrawable("white", Color.LIGHT_GRAY);
        textButtonStyle.over = rateSkin.newDrawable("white", Color.LIGHT_GRAY);
        textButtonStyle.font = font;
        textButtonStyle.fontColor = Color.BLACK;
        rateSkin.add("default", textButtonStyle);

        // Empty text makes the button show only its art.
        final TextButton button6 = new TextButton("", rateSkin, "default");
        button6.setWidth(Gdx.graphics.getWidth() / 4);
        button6.setHeight(Gdx.graphics.getWidth() / 8);
        button6.getLabel().setFontScale(3, 3);
        // The background is replaced by the full, untinted texture region.
        button6.setBackground(new TextureRegionDrawable(new TextureRegion(texture)));
        // Right-aligned on the same row as the music button.
        button6.setPosition(Gdx.graphics.getWidth() - button6.getWidth(), Gdx.graphics.getHeight() - (button6.getHeight() * 3));
        button6.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
               RateTheApp();
            }
        });
        stage.addActor(button6);


        // The board number stays 1; this screen never reads the stored matno value.
        gameState.MatNumber = 1;

        Skin defSkin = new Skin();
        defSkin.add("default", font);

        // Uses the shared uiskin and sits at the bottom-left corner.
        TextButton button = new TextButton("Start", skin, "default");
        button.setColor(Color.BLACK);
        button.setWidth(Gdx.graphics.getWidth() / 4);
        button.setHeight(Gdx.graphics.getWidth() / 8);
        button.getLabel().setFontScale(4, 4);
        button.setPosition(0, 0);
        button.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (gameState.Music) {
                    startSound.play();
                }
                // Flushing here makes every put from the seat and music clicks persist for the
                // next launch.
                if (preferences != null)
                    preferences.Commit();
                ((Game) Gdx.app.getApplicationListener()).setScreen(new LudoGameywd(parentGame, gameState));
                // Returning false tells the stage this listener does not track the rest of the
                // touch, so its touchUp is not called.
                return false;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });

        // The press above commits too: this click runs only when the release still reaches this menu.
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The new label is only seen if this menu is still showing after the release.
                button.setText("You clicked the button");

                if (preferences != null)
                    preferences.Commit();
                // The press has already opened the board unless this menu still shows.
                if (game.getScreen() == MenuScreenywd.this)
                    ((Game) Gdx.app.getApplicationListener()).setScreen(new LudoGameywd(parentGame, gameState));
            }


        });
        stage.addActor(button);
    }

    /**
     * Hands the store page address to the platform's URI handler; this screen does nothing else
     * with the result.
     */
    public void RateTheApp() {
        Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.ludo");


    }

    @Override
    public void dispose() {
        // Frees the batch, both background images, all three sounds, the shared skin and the
        // stage.
        batch.dispose();
        kidsTexture1.dispose();
        kidsTexture2.dispose();
        buttonSound.dispose();
        clickSound.dispose();
        startSound.dispose();
        skin.dispose();
        stage.dispose();
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float f) {
        // Catching the back key every frame keeps the platform from closing the app, so the poll
        // below can handle it instead.
        Gdx.input.setCatchBackKey(true);
        if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            ((Game) Gdx.app.getApplicationListener()).setScreen(new MenuScreen(game));
        }
        // Clears to black so nothing from the previous frame or screen shows through.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.begin();

        // Top-right image: half the screen wide and a quarter of the width tall, with its top edge
        // on the top of the screen. On a 1080x1920 screen it spans x 540 to 1080 and y 1650 to
        // 1920.
        batch.draw(kidsTexture1, Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() - (Gdx.graphics.getWidth() / 4), Gdx.graphics.getWidth() / 2, Gdx.graphics.getWidth() / 4);
        // This image starts a quarter of the way across and is a full screen wide, so its right
        // quarter falls past the edge. On 1080x1920 it covers x 270 to 1350 and y 0 to 960.
        batch.draw(kidsTexture2, Gdx.graphics.getWidth() / 4, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight() / 2);
        batch.end();

        // The stage draws after the batch ends, so the buttons sit on top of both images.
        stage.act(f);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void resume() {
    }

    @Override
    public void show() {
    }
}
