/*
 * Builds and runs the menu shown before a match. Four seat buttons each cycle through HUMAN,
 * MACHINE and None, beside a music toggle, a mat button that steps from MAT-1 to MAT-13, a rate
 * button and a Start button, all on one scene2d Stage. The constructor reads the starting choices
 * from a MyPreferences object. Each click handler writes into the shared gameState and into
 * preferences.prefs under the keys green, blue, red, yellow, music and matno. Start commits the
 * preferences and hands the same gameState to a new LudoGame screen, while render draws the chosen
 * mat on the lower half of the screen with the stage above it.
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
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import elmevan.ludosnake.GameState.PlayType;

/**
 * The whole layout is built once in the constructor; show, hide, pause, resume and resize are
 * empty, so nothing is rebuilt or re-laid out when the window size changes.
 */
public class MenuScreen implements Screen {

    /**
     * Settings handed to LudoGame at Start; Players holds one PlayType per seat, index 0 to 3
     * matching the green, blue, red and yellow buttons.
     */
    public GameState gameState;
    MyPreferences preferences;
    SpriteBatch batch;
    /**
     * Image drawn behind the menu; the mat handler replaces it on each click, so render shows the
     * mat last picked.
     */
    Texture background;
    /**
     * Kept so it can be passed to LudoGame and compared with game.getScreen() in the Start
     * handler.
     */
    private Game game;
    /**
     * Receives all input from the moment the constructor registers it.
     */
    private final Stage stage;
    Sound clickSound, matSound,startSound;
    Skin skin;
    /**
     * Must run where a GL context exists, since it creates textures, a SpriteBatch and a Stage; it
     * also makes this stage the input processor, replacing whatever processor was set before.
     */
    public MenuScreen(Game MainGame) {

        Gdx.app.error("****", "Render Second Screen");
        preferences = new MyPreferences();
        batch = new SpriteBatch();
        // The start image follows the stored mat number; a stored 5, for example, loads mat5.jpg.
        background = new Texture("mat" + preferences.MatNumber + ".jpg");
        gameState = new GameState();

        // Defaults for a fresh match; MatNumber is overwritten further down by the stored mat.
        gameState.Finished = false;
        gameState.NoOfPlayers = 2;
        gameState.MatNumber = 1;
        // Four slots, one per seat, each filled below as its button is built.
        gameState.Players = new GameState.PlayType[4];
        game = MainGame;

        stage = new Stage();
        // Set in the constructor rather than in show, so the stage gets input as soon as the menu
        // exists.
        Gdx.input.setInputProcessor(stage);

        clickSound = Gdx.audio.newSound(Gdx.files.internal("bt1.mp3"));
        matSound = Gdx.audio.newSound(Gdx.files.internal("bt2.wav"));
        startSound = Gdx.audio.newSound(Gdx.files.internal("play.mp3"));

        skin = new Skin(Gdx.files.internal("uiskin.json"));

        Label label = new Label("Select Players/Mat and Start.", skin);
        label.setPosition(50, 50);
        label.setColor(Color.BLUE);
        label.setFontScale(2);
        stage.addActor(label);

        final TextButton Player1Button = new TextButton("HUMAN", skin, "default");
        gameState.Players[0] = PlayType.human;
        // Sizes depend only on screen width: on a 1080-wide screen width/4 is 270 and width/8 is
        // 135, so every small button is 270 by 135 in portrait or landscape.
        Player1Button.setWidth(Gdx.graphics.getWidth() / 4);
        Player1Button.setHeight(Gdx.graphics.getWidth() / 8);
        Player1Button.getLabel().setFontScale(2, 2);
        Player1Button.setColor(Color.GREEN);
        // A stored green value of 1 starts this seat as None; any other value leaves it HUMAN.
        if(preferences.Green==1){
            Player1Button.setText("None");
            gameState.Players[0] = PlayType.none;
        }
        // Top-left cell; on a 1080 by 1920 screen y is 1920 - 135 = 1785.
        Player1Button.setPosition(0, Gdx.graphics.getHeight() - Player1Button.getHeight());
        Player1Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                Gdx.app.error("****LABELS ", Player1Button.getText() + "   " + Player1Button.getLabel());
                if (gameState.Music) clickSound.play();
                // The label text is the state: HUMAN goes to MACHINE, MACHINE to None, None back
                // to HUMAN. Entering MACHINE writes green=1 and entering HUMAN writes green=0,
                // while entering None writes nothing. A seat left on MACHINE or None therefore has
                // green=1 and opens as None on the next launch.
                if (Player1Button.getText().toString().equals("HUMAN"))
                {
                    Player1Button.setText("MACHINE");
                    preferences.prefs.putInteger("green",1);

                    gameState.Players[0] = PlayType.cpu;
                }
                else if (Player1Button.getText().toString().equals("MACHINE"))
                {
                    Player1Button.setText("None");
                    gameState.Players[0] = PlayType.none;

                }
                else if (Player1Button.getText().toString().equals("None"))
                {
                    Player1Button.setText("HUMAN");
                    preferences.prefs.putInteger("green",0);

                    gameState.Players[0] = PlayType.human;
                }
            }
        });
        stage.addActor(Player1Button);

        final TextButton Player2Button = new TextButton("HUMAN", skin, "default");
        gameState.Players[1] = PlayType.human;
        Player2Button.setWidth(Gdx.graphics.getWidth() / 4);
        Player2Button.setHeight(Gdx.graphics.getWidth() / 8);
        Player2Button.getLabel().setFontScale(2, 2);
        Player2Button.setColor(Color.BLUE);
        // Same start rule as seat 1, read from the blue value.
        if(preferences.Blue==1){
            Player2Button.setText("None");
            gameState.Players[1] = PlayType.none;
        }
        // Second cell of the top row, x equal to one button width, e.g. 270.
        Player2Button.setPosition(Player2Button.getWidth(), Gdx.graphics.getHeight() - Player2Button.getHeight());
        Player2Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                if (gameState.Music) clickSound.play();
                Gdx.app.error("****LABELS ", Player2Button.getText() + "   " + Player2Button.getLabel());
                // Same three-step cycle as seat 1, writing the blue key.
                if (Player2Button.getText().toString().equals("HUMAN"))
                {
                    Player2Button.setText("MACHINE");
                    preferences.prefs.putInteger("blue",1);

                    gameState.Players[1] = PlayType.cpu;
                }
                else if (Player2Button.getText().toString().equals("MACHINE"))
                {
                    Player2Button.setText("None");
                    gameState.Players[1] = PlayType.none;
                }
                else if (Player2Button.getText().toString().equals("None"))
                {
                    Player2Button.setText("HUMAN");
                    preferences.prefs.putInteger("blue",0);

                    gameState.Players[1] = PlayType.human;
                }
            }
        });
        stage.addActor(Player2Button);

        // Seats 3 and 4 start as None; a stored value of 1 only sets None again, so either value
        // gives the same start.
        final TextButton Player3Button = new TextButton("None", skin, "default");
        gameState.Players[2] = PlayType.none;
        Player3Button.setWidth(Gdx.graphics.getWidth() / 4);
        Player3Button.setHeight(Gdx.graphics.getWidth() / 8);
        Player3Button.getLabel().setFontScale(2, 2);
        Player3Button.setColor(Color.RED);
        if(preferences.Red==1){
            Player3Button.setText("None");
            gameState.Players[2] = PlayType.none;
        }
        // Second row on the left; y is height minus two button heights, e.g. 1920 - 270 = 1650.
        Player3Button.setPosition(0, Gdx.graphics.getHeight() - (Player3Button.getHeight() * 2f));
        Player3Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (gameState.Music) clickSound.play();
                Gdx.app.error("****LABELS ", Player3Button.getText() + "   " + Player3Button.getLabel());
                // Same three-step cycle as seat 1, writing the red key.
                if (Player3Button.getText().toString().equals("HUMAN"))
                {
                    Player3Button.setText("MACHINE");
                    preferences.prefs.putInteger("red",1);

                    gameState.Players[2] = PlayType.cpu;
                }
                else if (Player3Button.getText().toString().equals("MACHINE"))
                {
                    Player3Button.setText("None");
                    gameState.Players[2] = PlayType.none;
                }
                else if (Player3Button.getText().toString().equals("None"))
                {
                    Player3Button.setText("HUMAN");
                    preferences.prefs.putInteger("red",0);

                    gameState.Players[2] = PlayType.human;
                }
            }
        });
        stage.addActor(Player3Button);

        final TextButton Player4Button = new TextButton("None", skin, "default");
        gameState.Players[3] = PlayType.none;
        Player4Button.setWidth(Gdx.graphics.getWidth() / 4);
        Player4Button.setHeight(Gdx.graphics.getWidth() / 8);
        Player4Button.getLabel().setFontScale(2, 2);
        Player4Button.setColor(Color.YELLOW);
        // As with seat 3, either stored yellow value leaves this seat at None.
        if(preferences.Yellow==1){
            Player4Button.setText("None");
            gameState.Players[3] = PlayType.none;
        }
        // Second row, second cell: on 1080 by 1920 that is (270, 1650).
        Player4Button.setPosition(Player4Button.getWidth(), Gdx.graphics.getHeight() - (Player4Button.getHeight() * 2f));
        Player4Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (gameState.Music) clickSound.play();
                Gdx.app.error("****LABELS ", Player4Button.getText() + "   " + Player4Button.getLabel());
                // Same three-step cycle as seat 1, writing the yellow key.
                if (Player4Button.getText().toString().equals("HUMAN"))
                {
                    Player4Button.setText("MACHINE");
                    preferences.prefs.putInteger("yellow",1);

                    gameState.Players[3] = PlayType.cpu;
                }
                else if (Player4Button.getText().toString().equals("MACHINE"))
                {
                    Player4Button.setText("None");
                    gameState.Players[3] = PlayType.none;
                }
                else if (Player4Button.getText().toString().equals("None"))
                {
                    Player4Button.setText("HUMAN");
                    preferences.prefs.putInteger("yellow",0);

                    gameState.Players[3] = PlayType.human;
                }
            }
        });
        stage.addActor(Player4Button);

        // Label Music means sound on, Mute means off; every handler in this class checks
        // gameState.Music before playing a sound.
        final TextButton MusicButton = new TextButton("Music", skin, "default");
        MusicButton.setWidth(Gdx.graphics.getWidth() / 4);
        MusicButton.setHeight(Gdx.graphics.getWidth() / 8);
        MusicButton.getLabel().setFontScale(3, 3);
        MusicButton.setColor(Color.BROWN);
        // A stored music value of 1 starts muted; otherwise gameState.Music keeps the value it had
        // once GameState was constructed.
        if(preferences.Music==1){
            MusicButton.setText("Mute");
            MusicButton.setColor(Color.BLACK);
            gameState.Music = false;
        }
        // Third row on the left; on 1080 by 1920 y is 1920 - 405 = 1515.
        MusicButton.setPosition(0, Gdx.graphics.getHeight() - (MusicButton.getHeight() * 3f));
        MusicButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // Muting sets Music false before the check, so no click plays; unmuting sets it
                // true first, so the click sound confirms the change. The music key stores 1 for
                // muted and 0 for on.
                if (MusicButton.getText().toString().equals("Music")) {
                    MusicButton.setText("Mute");
                    MusicButton.setColor(Color.BLACK);
                    gameState.Music = false;
                    preferences.prefs.putInteger("music",1);
                    if(gameState.Music) clickSound.play();
                } else if (MusicButton.getText().toString().equals("Mute")) {
                    MusicButton.setText("Music");
                    MusicButton.setColor(Color.BROWN);
                    preferences.prefs.putInteger("music",0);
                    gameState.Music = true;
                    if(gameState.Music) clickSound.play();
                }
            }
        });
        stage.addActor(MusicButton);



        // One font shared by the rate and mat button styles.
        BitmapFont carterOne = new BitmapFont(Gdx.files.internal("fonts/carterone.fnt"));


        // Skin put together in code rather than from JSON: the rate3 image registered as white,
        // with darker and lighter tints of it for the pressed, checked and hover states.
        final Skin rateSkin = new Skin();
        final Texture rateTexture = new Texture("rate3.png");
        rateSkin.add("white", rateTexture);
        rateSkin.add("default", new BitmapFont());
        TextButton.TextButtonStyle rateButtonStyle = new TextButton.TextButtonStyle();
        rateButtonStyle.up = rateSkin.newDrawable("white");
        rateButtonStyle.down = rateSkin.newDrawable("white", Color.DARK_GRAY);
        rateButtonStyle.checked = rateSkin.newDrawable("white", Color.LIGHT_GRAY);
        rateButtonStyle.over = rateSkin.newDrawable("white", Color.LIGHT_GRAY);
        rateButtonStyle.font = carterOne;
        rateButtonStyle.fontColor = Color.BLACK;
        rateSkin.add("default", rateButtonStyle);



        // Empty text; the button shows only the rate image, which is also set as its background
        // below.
        final TextButton RateButton = new TextButton("", rateSkin, "default");
        RateButton.setWidth(Gdx.graphics.getWidth() / 4);
        RateButton.setHeight(Gdx.graphics.getWidth() / 8);
        RateButton.getLabel().setFontScale(3, 3);
        RateButton.setBackground(new TextureRegionDrawable(new TextureRegion(rateTexture)));
        // Right edge, third row: on 1080 by 1920 x is 810 and y is 1515, level with the music
        // button.
        RateButton.setPosition(Gdx.graphics.getWidth() - RateButton.getWidth(), Gdx.graphics.getHeight() - (RateButton.getHeight() * 3));
        RateButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                    RateTheApp();
            }
        });
        stage.addActor(RateButton);

        // The stored mat, as the background loaded above, whatever mat the defaults set.
        gameState.MatNumber = preferences.MatNumber;
        // Feature.png backs skinLight's white drawable; mat2 here is the texture the first mat
        // click swaps into that entry.
        final Texture matButtonTextureLight = new Texture("Feature.png");
        final Texture matTextureLight2 = new Texture("mat2.jpg");
        new Texture("mat3.jpg");
        new Texture("mat4.jpg");

        final Skin skinLight = new Skin();
        skinLight.add("white", matButtonTextureLight);
        skinLight.add("default", carterOne);
        TextButton.TextButtonStyle textButtonStyleLight = new TextButton.TextButtonStyle();
        textButtonStyleLight.up = skinLight.newDrawable("white");
        textButtonStyleLight.down = skinLight.newDrawable("white", Color.DARK_GRAY);
        textButtonStyleLight.checked = skinLight.newDrawable("white", Color.LIGHT_GRAY);
        textButtonStyleLight.over = skinLight.newDrawable("white", Color.LIGHT_GRAY);
        textButtonStyleLight.font = carterOne;
        textButtonStyleLight.fontColor = Color.RED;
        skinLight.add("default", textButtonStyleLight);



        // Double-size button: half the screen width wide and a quarter of it tall, with the label
        // scaled six times.
        final TextButton MatButtonLight = new TextButton("MAT-1", skinLight, "default");
        MatButtonLight.setWidth(Gdx.graphics.getWidth() / 2);
        MatButtonLight.setHeight(Gdx.graphics.getWidth() / 4);
        MatButtonLight.getLabel().setFontScale(6, 6);
        // Right half, touching the top edge: on 1080 by 1920 it is 540 by 270 at (540, 1650), as
        // tall as the two seat rows beside it.
        MatButtonLight.setPosition(MatButtonLight.getWidth(), Gdx.graphics.getHeight() - (MatButtonLight.getHeight()));
        final Texture matTextureLight8 = new Texture("mat8.jpg");
        // The face starts as the mat8 image whatever mat is stored; only the MAT-1 and MAT-2
        // branches change it later, to the mat2 and mat3 images.
        MatButtonLight.setBackground(new TextureRegionDrawable(new TextureRegion(matTextureLight8)));
        MatButtonLight.setColor(Color.CYAN);


        // Drawables built once and reused each time the cycle passes MAT-1 and MAT-2.
        final Texture matTextureDark2 = new Texture("mat2.jpg");
        final Drawable currentDrawable2 = new TextureRegionDrawable(new TextureRegion(matTextureDark2));
        final Texture matTextureDark3 = new Texture("mat3.jpg");
        final Drawable currentDrawable3 = new TextureRegionDrawable(new TextureRegion(matTextureDark3));

        // Replaces the MAT-1 placeholder with the stored number, which the click cycle below then
        // reads back from the label.
        MatButtonLight.setText("MAT-"+String.valueOf(preferences.MatNumber));

        MatButtonLight.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                    if (gameState.Music) matSound.play();
                    Gdx.app.error("****LABELS ", MatButtonLight.getText() + "   " + MatButtonLight.getLabel());
                // Each click moves MAT-n to MAT-n+1, and MAT-13 back to MAT-1. It loads matN.jpg
                // as the screen background and writes N to gameState.MatNumber and to matno. From
                // MAT-12, for example, a click gives MAT-13, mat13.jpg and MatNumber 13. A label
                // outside MAT-1 to MAT-13 matches no branch, so that click only plays the sound.
                if (MatButtonLight.getText().toString().equals("MAT-1")) {
                    // Switches to rateSkin, replaces skinLight's white texture with mat2, then
                    // switches the button back to skinLight.
                    MatButtonLight.setSkin(rateSkin);
                    MatButtonLight.setText("MAT-2");
                    MatButtonLight.setColor(Color.VIOLET);
                    MatButtonLight.setBackground(currentDrawable2);
                    background = new Texture("mat2.jpg");

                    skinLight.remove("white", Texture.class);
                    skinLight.add("white", matTextureLight2);
                    MatButtonLight.setSkin(skinLight);

                    gameState.MatNumber = 2;
                    preferences.prefs.putInteger("matno",2);

                } else if (MatButtonLight.getText().toString().equals("MAT-2")) {
                    MatButtonLight.setBackground(currentDrawable3);
                    MatButtonLight.setSkin(skinLight);
                    MatButtonLight.setText("MAT-3");
                    MatButtonLight.setColor(Color.CHARTREUSE);
                    background = new Texture("mat3.jpg");

                    gameState.MatNumber = 3;
                    preferences.prefs.putInteger("matno",3);

                } else if (MatButtonLight.getText().toString().equals("MAT-3")) {
                    MatButtonLight.setText("MAT-4");
                    background = new Texture("mat4.jpg");
                    MatButtonLight.setColor(Color.GOLD);

                    gameState.MatNumber = 4;
                    preferences.prefs.putInteger("matno",4);

                } else if (MatButtonLight.getText().toString().equals("MAT-4")) {
                    MatButtonLight.setText("MAT-5");
                    background = new Texture("mat5.jpg");
                    MatButtonLight.setColor(Color.VIOLET);

                    gameState.MatNumber = 5;
                    preferences.prefs.putInteger("matno",5);

                } else if (MatButtonLight.getText().toString().equals("MAT-5")) {
                    MatButtonLight.setText("MAT-6");
                    background = new Texture("mat6.jpg");
                    MatButtonLight.setColor(Color.CHARTREUSE);

                    gameState.MatNumber = 6;
                    preferences.prefs.putInteger("matno",6);

                } else if (MatButtonLight.getText().toString().equals("MAT-6")) {
                    MatButtonLight.setText("MAT-7");
                    MatButtonLight.setColor(Color.GOLD);
                    background = new Texture("mat7.jpg");

                    gameState.MatNumber = 7;
                    preferences.prefs.putInteger("matno",7);

                } else if (MatButtonLight.getText().toString().equals("MAT-7")) {
                    MatButtonLight.setText("MAT-8");
                    MatButtonLight.setColor(Color.VIOLET);
                    background = new Texture("mat8.jpg");

                    gameState.MatNumber=8;
                    preferences.prefs.putInteger("matno",8);

                }
                else if (MatButtonLight.getText().toString().equals("MAT-8")) {
                        MatButtonLight.setText("MAT-9");
                        background = new Texture("mat9.jpg");
                        MatButtonLight.setColor(Color.CHARTREUSE);

                        gameState.MatNumber=9;
                        preferences.prefs.putInteger("matno",9);

                    }
                else if (MatButtonLight.getText().toString().equals("MAT-9")) {
                        MatButtonLight.setText("MAT-10");
                        MatButtonLight.setColor(Color.GOLD);
                        background = new Texture("mat10.jpg");

                        gameState.MatNumber=10;
                        preferences.prefs.putInteger("matno",10);

                    }
                else if (MatButtonLight.getText().toString().equals("MAT-10")) {
                        MatButtonLight.setText("MAT-11");
                        MatButtonLight.setColor(Color.VIOLET);
                        background = new Texture("mat11.jpg");

                        gameState.MatNumber=11;
                        preferences.prefs.putInteger("matno",11);

                    }
                else if (MatButtonLight.getText().toString().equals("MAT-11")) {
                        MatButtonLight.setText("MAT-12");
                        MatButtonLight.setColor(Color.VIOLET);
                        background = new Texture("mat12.jpg");

                        gameState.MatNumber=12;
                        preferences.prefs.putInteger("matno",12);

                    }
                else if (MatButtonLight.getText().toString().equals("MAT-12")) {
                        MatButtonLight.setText("MAT-13");
                        MatButtonLight.setColor(Color.VIOLET);
                        background = new Texture("mat13.jpg");

                        gameState.MatNumber=13;
                        preferences.prefs.putInteger("matno",13);

                    }
                else if (MatButtonLight.getText().toString().equals("MAT-13")) {
                        MatButtonLight.setText("MAT-1");
                        MatButtonLight.setColor(Color.CYAN);
                        background = new Texture("mat1.jpg");

                        gameState.MatNumber=1;
                        preferences.prefs.putInteger("matno",1);

                    }
                }
            });
        stage.addActor(MatButtonLight);

        // Uses the JSON skin like the seat buttons, with a four-times label.
        final TextButton StartButton = new TextButton("Start", skin, "default");
        StartButton.setWidth(Gdx.graphics.getWidth() / 4);
        StartButton.setHeight(Gdx.graphics.getWidth() / 8);
        StartButton.getLabel().setFontScale(4, 4);
        // Bottom-right corner; on 1080 by 1920 that is (810, 0).
        StartButton.setPosition(Gdx.graphics.getWidth() - StartButton.getWidth(), 0);
        // Acts on the press itself: it plays the start sound, commits preferences and switches to
        // a new LudoGame at once. The cast needs the application listener to be a Game.
        StartButton.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event,
                                     float x, float y, int pointer, int buttonUnused)
            {
                if (gameState.Music)
                    startSound.play();
                if(preferences!=null)
                    preferences.Commit();
                ((Game) Gdx.app.getApplicationListener()).setScreen(new LudoGame(game,gameState));
                // False means this listener does not take touch focus, so the stage sends it no
                // later events for this touch.
                return false;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y,
                                int pointer, int button)
            {
            }
        });
        // Second listener on the same button; it runs on release and opens the board only if the
        // press has not already done so.
        StartButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                StartButton.setText("You clicked the button");
                // Commit runs before the switch so it still sees this screen's preferences object.
                if(preferences!=null)
                    preferences.Commit();
                // The press has already opened the board unless this menu still shows.
                if (game.getScreen() == MenuScreen.this)
                    ((Game) Gdx.app.getApplicationListener()).setScreen(new LudoGame(game,gameState));
            }
        });
        stage.addActor(StartButton);

    }


    /**
     * Opens the store listing through Gdx.net.openURI; the menu screen itself stays in place.
     */
    public void RateTheApp(){
        Gdx.net.openURI("https://play.google.com/store/apps/details?id=elmevan.ludo");

    }


    @Override
    public void dispose() {
        batch.dispose();
        background.dispose();
        clickSound.dispose();
        matSound.dispose();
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
    public void show() {
    }

    @Override
    public void render(float delta) {


        // Polled every frame, so holding BACK exits the app from this menu.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            //quit the game
            Gdx.app.exit();
        }
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        // Stretches the mat over the lower half only; on 1080 by 1920 it fills 1080 by 960 from
        // the bottom-left corner.
        batch.draw(background, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight()/2);
        batch.end();

        // Drawn after the batch so the widgets sit on top of the background.
        stage.act(delta);
        stage.draw();
    }



    @Override
    public void resize(int width, int height) {
    }


    @Override
    public void resume() {
    }
}
