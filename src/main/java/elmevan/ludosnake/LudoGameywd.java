/*
 * Runs one Ludo match as a libGDX screen: each seat rolls a die with a touch and an optional
 * fling, then one of its tokens is chosen by touch or automatically and moved along its colour
 * path, with captures, finishing ranks and a quit dialog. The constructor builds sixteen token
 * actors in players2 and one per-colour actor in players, puts the tokens on their start squares
 * from the Boardywd map, and routes input to the stage first and a gesture detector second.
 * Gesture callbacks only set shared fields such as diceRolling, playMove, whoPlayedLastTouch,
 * touchPlayer, moveCallFromTouch and chosenToken. render reads the die one second after a roll,
 * applies a queued move on a later frame through CheckIfOpen or ChangePlayerPosition,
 * placeTokenOnBoard and handleCapture, and then keeps or passes the turn through ActivePlayer.
 * Seats marked cpu play through a background thread that sleeps and then posts a fake touch and
 * fling back to the render thread.
 */
package elmevan.ludosnake;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.util.Random;

import elmevan.ludosnake.Menu.StartGame;

public class LudoGameywd implements Screen, GestureDetector.GestureListener {
    /**
     * rollTime is static, so it is shared by all instances of this screen.
     */
    static float rollTime;
    /**
     * Seconds each running frame is shown; 0.05 gives twenty frames per second in the looping
     * animation built by loadRunningAnimation.
     */
    private static float FRAME_DURATION = 0.05f;

    Sound biteSound;
    Sound ladderSound;
    Sound clapSound;
    Sound diceSound;
    Sound stepSound;
    /**
     * True from the start of a roll until render reads the face, at least one second after
     * showTime; while it is true render advances rollTime, so the LOOP_RANDOM dice animation keeps
     * changing faces.
     */
    boolean diceRolling = false;
    /**
     * Lowest seat index whose play type is not none, set by FirstNonNone; ActivePlayer wraps round
     * to this seat after seat 3.
     */
    int firstPlayer;
    /**
     * There are four token groups indexed 0 = green, 1 = blue, 2 = red, 3 = yellow. In each group,
     * chosenToken holds the index (0 to 3) of the token currently chosen to move.
     */
    GamePlayersGroupywd players2[] = new GamePlayersGroupywd[4];
    /**
     * Set in ChangePlayerPosition once a token reaches square 56 while rankCounter equals
     * noActivePlayers; render starts no computer turn while it is true, and the quit dialog then
     * shows the game-over message.
     */
    Boolean gameOver = false;
    /**
     * Font scale shared by the four rank labels.
     */
    int labelScale = 3;
    /**
     * Number of seats whose play type was not none when the screen was built; it is raised only in
     * the constructor and is compared against rankCounter.
     */
    int noActivePlayers = 0;
    private TextureAtlas charset;
    private TextureRegion currentRunningFrame;
    private float elapsed_time = 0f;
    /**
     * Time in milliseconds when touchDown last started a roll; render resolves the die only once
     * more than 1000 ms have passed since it.
     */
    private long showTime;
    /**
     * Bottom-left corner of the running figure, computed in loadRunningAnimation so the figure is
     * centred on screen.
     */
    private float origin_x;
    private float origin_y;

    private Animation<TextureRegion> runningAnimation;

    /**
     * Supplies BoardMap (square key to screen coordinates), the four colour paths, safePositions
     * and homePositions; its map is filled by InitPlayerPositions.
     */
    Boardywd board = new Boardywd();
    /**
     * Drives the on/off highlight of movable tokens; render asks shouldBlink with the frame delta.
     */
    Blinker blinker = new Blinker();
    public String FILE_NAME = "mat1.json";
    /**
     * Created while the object is initialised, before the constructor body, so the libGDX audio
     * backend must already be available; its completion listener replays it once per remaining
     * step.
     */
    Music stepMusic = Gdx.audio.newMusic(Gdx.files.internal("step.wav"));
    /**
     * Dice position in touch coordinates, with y growing downwards; touchDown, the fling slide and
     * the edge clamps in render update it, and render flips y when drawing.
     */
    float diceX = 0;
    float diceY = 0;
    /**
     * Queued-move flag. touchDown sets it when a movable token is hit or no move exists, render
     * sets it when the move needs no choice, and the next render consumes and clears it. While it
     * is true, touchDown skips token selection and fling ignores the gesture.
     */
    boolean playMove = false;


    /**
     * Seat that last started a roll by touch. selectTokenAt refuses a touch when the active seat
     * differs and still has a move, and render draws the highlight only when the two match.
     */
    int touchPlayer;
    /**
     * Set when an effect should play; render resets the effect after it completes and then clears
     * the flag.
     */
    boolean leftEffectActive = false;
    boolean rightEffectActive = false;
    /**
     * Lets the first fling of this screen pass without rolling; later flings roll when no move is
     * queued.
     */
    boolean firstTouch = true;
    float flingVelocityX;
    float flingVelocityY;
    /**
     * Overwritten in the constructor by FirstNonNone before any turn is played.
     */
    int activePlayer = 2;
    /**
     * Seat whose pointer marker is drawn; render sets it to the seat that just moved, and
     * FirstNonNone resets it to firstPlayer.
     */
    int pointerPlayer = 3;
    /**
     * Finishing place the next colour to bring all four tokens home receives; it starts at 1 and
     * picks which rank label is filled.
     */
    int rankCounter = 1;
    /**
     * Heading of the quit dialog; it switches to the game-over text once gameOver is set.
     */
    String message = "Keep Playing?";
    /**
     * Key frame index of the die, 0 to 5, so the rolled number is always dicevalue + 1; frame
     * index 5 is a six.
     */
    int dicevalue = 0;
    int spareCounter = 1;
    /**
     * Multiplier on the dice texture size when render draws the shadow.
     */
    int shadowScale = 1;
    float timer = 0;
    /**
     * False only until the first render, which uses it to start a computer turn when the first
     * seat in play is not human.
     */
    boolean isMoveStarted = false;
    /**
     * Step sounds still to play. render adds the roll before ChangePlayerPosition, which plays the
     * first step; the completion listener counts down and replays, and an overshooting move sets
     * it to 0.
     */
    int moveCounter = 0;
    Random rand = new Random();
    /**
     * Seat that started the current roll; while it equals activePlayer a touch is read as
     * selection or a pass, not a new roll. 5 matches no seat index, so the next touch rolls.
     */
    int whoPlayedLastTouch = 5;
    /**
     * True once a roll was started by touchDown; canMove returns false while it is false, so after
     * a move is queued no token is selectable or highlighted until the next roll.
     */
    boolean moveCallFromTouch = false;
    /**
     * True while the die slides with the last fling velocity; render clears it at an edge or when
     * the roll is read.
     */
    boolean isFlinging = false;
    GameStateywd gameState;
    Game game;
    ParticleEffect leftEffect;
    ParticleEffect rightEffect;
    SpriteBatch batch;
    Texture boardImage;
    Texture charImage;
    Sprite tokenSprite;
    int charHeight;
    int charWidth;
    Sprite backGroundImageSprite;
    Animation<TextureRegion> diceAnimation;
    Stage m_stage;
    /**
     * One actor per colour, separate from the sixteen tokens; it carries the colour name, the
     * Human flag, ActorColor for tinting and the pointer position, and render calls MoveActor on
     * it only while its Open flag is set.
     */
    GamePlayersywd[] players;
    Skin skin;

    Label currentPlayerLabel;
    Label rankOneLabel;
    Label rankTwoLabel;
    Label rankThreeLabel;
    Label rankFourLabel;

    /**
     * Highlight drawn over movable tokens, shadow under the die corner, pointer over the
     * pointerPlayer seat.
     */
    Texture highLightTexture;
    Texture shadowTexture;
    Texture pointerTexture;

    public LudoGameywd(Game game, GameStateywd gameStateRef) {
        gameState = gameStateRef;
        this.game = game;
        // Picks the lowest seat in play first, since firstPlayer is read further down to label the
        // current player.
        activePlayer = FirstNonNone();
        // Each time the step sound finishes, one step is counted off and it plays again while
        // steps remain; a roll of 3 sets moveCounter to 3, ChangePlayerPosition plays once, and
        // the listener replays at 2 and 1, so three steps are heard.
        stepMusic.setOnCompletionListener(new Music.OnCompletionListener() {
            @Override
            public void onCompletion(Music music) {
                if (moveCounter > 0)
                    moveCounter--;
                if (moveCounter > 0)
                    stepMusic.play();
            }
        });
        players2[0] = new GamePlayersGroupywd();
        players2[1] = new GamePlayersGroupywd();
        players2[2] = new GamePlayersGroupywd();
        players2[3] = new GamePlayersGroupywd();

        leftEffect = new ParticleEffect();
        leftEffect.load(Gdx.files.internal("particles.snake"), Gdx.files.internal(""));
        // Both emitters start at construction, one at a third and one at two thirds of the width,
        // at half height; DisplayWinningEffects and playBiteEffect move them later.
        leftEffect.getEmitters().first().setPosition(Gdx.graphics.getWidth() / 3, Gdx.graphics.getHeight() / 2);
        leftEffect.start();
        rightEffect = new ParticleEffect();
        rightEffect.load(Gdx.files.internal("particles.ladder"), Gdx.files.internal(""));
        rightEffect.getEmitters().first().setPosition((Gdx.graphics.getWidth() * 2) / 3, Gdx.graphics.getHeight() / 2);
        rightEffect.start();

        // Fills board.BoardMap; every BoardMap.get below depends on this running first.
        InitPlayerPositions();

        batch = new SpriteBatch();

        boardImage = new Texture("Ludo.png");
        charImage = new Texture("tokenBlue.png");

        tokenSprite = new Sprite(charImage);

        // Token cell size is a fifteenth of the screen in each direction, by integer division; a
        // 1920 by 1080 screen gives charWidth 128 and charHeight 72. It sizes tokens, highlights,
        // the pointer and the hit boxes in selectTokenAt.
        charHeight = Gdx.graphics.getHeight() / 15;
        charWidth = Gdx.graphics.getWidth() / 15;
        tokenSprite.setSize(Gdx.graphics.getHeight() / 10, Gdx.graphics.getHeight() / 10);
        backGroundImageSprite = new Sprite(boardImage);
        backGroundImageSprite.setSize(Gdx.graphics.getHeight(), Gdx.graphics.getHeight());
        diceX = Gdx.graphics.getWidth() / 3;
        diceY = Gdx.graphics.getHeight() / 2;
        TextureRegion img = new TextureRegion(new Texture("dice_1.png"));
        TextureRegion img2 = new TextureRegion(new Texture("dice_2.png"));
        TextureRegion img3 = new TextureRegion(new Texture("dice_3.png"));
        TextureRegion img4 = new TextureRegion(new Texture("dice_4.png"));
        TextureRegion img5 = new TextureRegion(new Texture("dice_5.png"));
        TextureRegion img6 = new TextureRegion(new Texture("dice_6.png"));
        // Six faces, one texture each, shown 0.1 s apiece; with LOOP_RANDOM each interval shows a
        // random face, so the frame index read after the roll is a random value from 0 to 5 and
        // becomes dicevalue.
        diceAnimation = new Animation<>(0.1f, img, img2, img3, img4, img5, img6);
        diceAnimation.setPlayMode(Animation.PlayMode.LOOP_RANDOM);
        ScreenViewport sv = new ScreenViewport();
        m_stage = new Stage(sv);
        players = new GamePlayersywd[4];
        // Each group holds four tokens of one colour, all sized to the token cell and named after
        // the colour.
        players2[0].players[0] = new Greenywd(charWidth, charHeight);
        players2[0].players[1] = new Greenywd(charWidth, charHeight);
        players2[0].players[2] = new Greenywd(charWidth, charHeight);
        players2[0].players[3] = new Greenywd(charWidth, charHeight);

        players2[0].players[0].setName("GREEN");
        players2[0].players[1].setName("GREEN");
        players2[0].players[2].setName("GREEN");
        players2[0].players[3].setName("GREEN");

        // Tokens start on four BoardMap squares of their own colour; handleCapture later returns a
        // captured token to the square given by board.homePositions.
        players2[0].players[0].setPosition(board.BoardMap.get(111).x, board.BoardMap.get(111).y);
        players2[0].players[1].setPosition(board.BoardMap.get(112).x, board.BoardMap.get(112).y);
        players2[0].players[2].setPosition(board.BoardMap.get(113).x, board.BoardMap.get(113).y);
        players2[0].players[3].setPosition(board.BoardMap.get(114).x, board.BoardMap.get(114).y);

        players[0] = new Greenywd();
        players[0].setName("GREEN");
        players[0].setPosition(board.BoardMap.get(111).x, board.BoardMap.get(111).y);
        // Only cpu seats have Human cleared; every other seat keeps the value the actor was built
        // with, and render checks this flag to start computer turns.
        if (gameState.Players[0] == GameStateywd.PlayType.cpu) {
            players[0].Human = false;
        }

        players2[1].players[0] = new Blueywd(charWidth, charHeight);
        players2[1].players[1] = new Blueywd(charWidth, charHeight);
        players2[1].players[2] = new Blueywd(charWidth, charHeight);
        players2[1].players[3] = new Blueywd(charWidth, charHeight);

        players2[1].players[0].setName("BLUE");
        players2[1].players[1].setName("BLUE");
        players2[1].players[2].setName("BLUE");
        players2[1].players[3].setName("BLUE");

        players2[1].players[0].setPosition(board.BoardMap.get(121).x, board.BoardMap.get(121).y);
        players2[1].players[1].setPosition(board.BoardMap.get(122).x, board.BoardMap.get(122).y);
        players2[1].players[2].setPosition(board.BoardMap.get(123).x, board.BoardMap.get(123).y);
        players2[1].players[3].setPosition(board.BoardMap.get(124).x, board.BoardMap.get(124).y);

        players[1] = new Blueywd();
        players[1].setName("BLUE");
        players[1].setPosition(board.BoardMap.get(122).x, board.BoardMap.get(122).y);
        if (gameState.Players[1] == GameStateywd.PlayType.cpu) {
            players[1].Human = false;
        }

        players2[2].players[0] = new Redywd(charWidth, charHeight);
        players2[2].players[1] = new Redywd(charWidth, charHeight);
        players2[2].players[2] = new Redywd(charWidth, charHeight);
        players2[2].players[3] = new Redywd(charWidth, charHeight);

        players2[2].players[0].setName("RED");
        players2[2].players[1].setName("RED");
        players2[2].players[2].setName("RED");
        players2[2].players[3].setName("RED");

        players2[2].players[0].setPosition(board.BoardMap.get(141).x, board.BoardMap.get(141).y);
        players2[2].players[1].setPosition(board.BoardMap.get(142).x, board.BoardMap.get(142).y);
        players2[2].players[2].setPosition(board.BoardMap.get(143).x, board.BoardMap.get(143).y);
        players2[2].players[3].setPosition(board.BoardMap.get(144).x, board.BoardMap.get(144).y);

        players[2] = new Redywd();
        players[2].setName("RED");
        players[2].setPosition(board.BoardMap.get(144).x, board.BoardMap.get(144).y);

        if (gameState.Players[2] == GameStateywd.PlayType.cpu) {
            players[2].Human = false;
        }


        players2[3].players[0] = new Yellowywd(charWidth, charHeight);
        players2[3].players[1] = new Yellowywd(charWidth, charHeight);
        players2[3].players[2] = new Yellowywd(charWidth, charHeight);
        players2[3].players[3] = new Yellowywd(charWidth, charHeight);

        players2[3].players[0].setName("YELLOW");
        players2[3].players[1].setName("YELLOW");
        players2[3].players[2].setName("YELLOW");
        players2[3].players[3].setName("YELLOW");

        players2[3].players[0].setPosition(board.BoardMap.get(133).x, board.BoardMap.get(133).y);
        players2[3].players[1].setPosition(board.BoardMap.get(131).x, board.BoardMap.get(131).y);
        players2[3].players[2].setPosition(board.BoardMap.get(132).x, board.BoardMap.get(132).y);
        players2[3].players[3].setPosition(board.BoardMap.get(134).x, board.BoardMap.get(134).y);

        players[3] = new Yellowywd();
        players[3].setName("YELLOW");
        players[3].setPosition(board.BoardMap.get(133).x, board.BoardMap.get(133).y);

        if (gameState.Players[3] == GameStateywd.PlayType.cpu) {
            players[3].Human = false;
        }

        // Only seats in play get their tokens on the stage and count toward noActivePlayers.
        // Yellow is added first and green last, and the stage draws children in the order added,
        // so green tokens are drawn above the others.
        if (gameState.Players[3] != GameStateywd.PlayType.none) {
            noActivePlayers++;
            m_stage.addActor(players2[3].players[0]);
            m_stage.addActor(players2[3].players[1]);
            m_stage.addActor(players2[3].players[2]);
            m_stage.addActor(players2[3].players[3]);

        }

        if (gameState.Players[2] != GameStateywd.PlayType.none) {
            noActivePlayers++;
            m_stage.addActor(players2[2].players[0]);
            m_stage.addActor(players2[2].players[1]);
            m_stage.addActor(players2[2].players[2]);
            m_stage.addActor(players2[2].players[3]);
        }

        if (gameState.Players[1] != GameStateywd.PlayType.none) {
            noActivePlayers++;
            m_stage.addActor(players2[1].players[0]);
            m_stage.addActor(players2[1].players[1]);
            m_stage.addActor(players2[1].players[2]);
            m_stage.addActor(players2[1].players[3]);
        }

        if (gameState.Players[0] != GameStateywd.PlayType.none) {
            noActivePlayers++;
            m_stage.addActor(players2[0].players[0]);
            m_stage.addActor(players2[0].players[1]);
            m_stage.addActor(players2[0].players[2]);
            m_stage.addActor(players2[0].players[3]);
        }
        skin = new Skin(Gdx.files.internal("uiskin.json"));
        // Large label naming the current player; its text is set from firstPlayer below.
        currentPlayerLabel = new Label("GREEN", skin);
        currentPlayerLabel.setFontScale(8);
        currentPlayerLabel.setPosition(Gdx.graphics.getWidth() / 2 - currentPlayerLabel.getWidth(), Gdx.graphics.getHeight() / 2);
        // Rank labels sit at the left edge at 4/8, 3/8, 2/8 and 1/8 of the height, first place
        // highest; ChangePlayerPosition fills one and adds it to the stage when a colour finishes.
        rankOneLabel = new Label("", skin);
        rankOneLabel.setFontScale(labelScale);
        rankOneLabel.setPosition(0, (Gdx.graphics.getHeight() * 4) / 8);
        rankTwoLabel = new Label("", skin);
        rankTwoLabel.setFontScale(labelScale);
        rankTwoLabel.setPosition(0, (Gdx.graphics.getHeight() * 3) / 8);
        rankThreeLabel = new Label("", skin);
        rankThreeLabel.setFontScale(labelScale);
        rankThreeLabel.setPosition(0, (Gdx.graphics.getHeight() * 2) / 8);
        rankFourLabel = new Label("", skin);
        rankFourLabel.setFontScale(labelScale);
        rankFourLabel.setPosition(0, (Gdx.graphics.getHeight() * 1) / 8);
        // firstPlayer was set by FirstNonNone at the start of the constructor.
        currentPlayerLabel.setText(players[firstPlayer].getName());
        GestureDetector gd = new GestureDetector(this);

        // The stage is asked first so dialog buttons take their touches; touches the stage does
        // not handle fall through to the gesture detector, whose callbacks all return false.
        InputMultiplexer im = new InputMultiplexer();
        im.addProcessor(m_stage);
        im.addProcessor(gd);
        Gdx.input.setInputProcessor(im);
        // Loads the sound effects that dispose later releases.
        loadSLBoard();
        highLightTexture = new Texture("p3.png");
        shadowTexture = new Texture("p2.png");
        pointerTexture = new Texture("ptr.png");
        blinker.setBlinking(true);
        // Replaces the batch made above with a new one and builds the running animation and its
        // centred origin.
        loadRunningAnimation();
    }

    private void loadSLBoard() {
        biteSound = Gdx.audio.newSound(Gdx.files.internal("bite.mp3"));
        ladderSound = Gdx.audio.newSound(Gdx.files.internal("ladder.mp3"));
        clapSound = Gdx.audio.newSound(Gdx.files.internal("clap.mp3"));
        diceSound = Gdx.audio.newSound(Gdx.files.internal("dice.mp3"));
        stepSound = Gdx.audio.newSound(Gdx.files.internal("step.wav"));
    }


    /**
     * Moves the turn to the next seat in index order whose play type is not none, wrapping to
     * firstPlayer after seat 3. A block that does not return falls into the next: from seat 0 with
     * seat 1 none, activePlayer becomes 2 and, if seat 2 is none too, the seat-2 block picks 3 or
     * firstPlayer. With seats 0, 2 and 3 in play the order is 0, 2, 3, 0. Seats set to none when
     * they finish are skipped the same way. Seat 3 hands over to firstPlayer without checking it.
     */
    public int ActivePlayer() {
        Gdx.app.error("****ActivePlayer", String.valueOf(activePlayer));
        if (activePlayer == 3) {

            activePlayer = firstPlayer;
            return activePlayer;
        }
        if (activePlayer == 0) {
            if (gameState.Players[1] != GameStateywd.PlayType.none) {
                activePlayer = 1;
                return activePlayer;
            } else {
                activePlayer = 2;
                if (gameState.Players[2] != GameStateywd.PlayType.none)
                    return activePlayer;
            }
        }
        if (activePlayer == 1) {
            if (gameState.Players[2] != GameStateywd.PlayType.none) {
                activePlayer = 2;
                return activePlayer;
            } else if (gameState.Players[3] != GameStateywd.PlayType.none) {
                activePlayer = 3;
            } else {
                activePlayer = firstPlayer;
            }
        }
        if (activePlayer == 2) {
            if (gameState.Players[3] != GameStateywd.PlayType.none) {
                activePlayer = 3;
                return activePlayer;
            } else {
                activePlayer = firstPlayer;
            }
        }
        return activePlayer;
    }

    public int ActivePlayer1() {
        return 2;
    }

    /**
     * Advances the chosen token of the active seat by the roll. The move is refused when it would
     * pass square 56: a token on 52 rolling 5 gives 52 + 5 + 1 = 58, above 57, while one on 51
     * rolling 5 gives 57 and lands exactly on 56. A refused move also stops the step sound by
     * clearing moveCounter.
     */
    public void ChangePlayerPosition(int clickValue) {
        if (players2[activePlayer].players[players2[activePlayer].chosenToken].CurrentPosition + clickValue + 1 > 57) {
            moveCounter = 0;
            return;
        } else
            players2[activePlayer].players[players2[activePlayer].chosenToken].CurrentPosition += clickValue;
        // Plays the first step only when steps are pending and music is on; the completion
        // listener plays the rest.
        if (moveCounter > 0 && gameState.Music)
            stepMusic.play();
        // Reaching 56 finishes the token: a score is submitted, it is marked Home, and the winning
        // effects and clap start.
        if (players2[activePlayer].players[players2[activePlayer].chosenToken].CurrentPosition == 56) {
            StartGame.playServices.submitScore(20);
            // Checked before rankCounter is raised: with two seats, once the first colour has
            // finished rankCounter is 2, so the next token of any seat that reaches 56 sets
            // gameOver.
            if (noActivePlayers == rankCounter) {
                gameOver = true;
                message = "Game over. Please tap exit.";
            }
            players2[activePlayer].players[players2[activePlayer].chosenToken].Home = true;
            // With all four tokens on 56 the seat is set to none, so ActivePlayer and FirstNonNone
            // skip it and render passes the turn even on a six, and the colour takes the rank held
            // in rankCounter.
            if (players2[activePlayer].players[0].CurrentPosition == 56 && players2[activePlayer].players[1].CurrentPosition == 56 && players2[activePlayer].players[2].CurrentPosition == 56 && players2[activePlayer].players[3].CurrentPosition == 56) {
                gameState.Players[activePlayer] = GameStateywd.PlayType.none;
                Gdx.app.error("CAME INSIDE", "YES");
                StartGame.playServices.submitScore(50);
                if (gameState.Music)
                    clapSound.play();
                // Each later rank label is indented two more spaces, so the placings read as a
                // staircase.
                switch (rankCounter) {
                    case 1:
                        rankOneLabel.setColor(GetTextColor(players[activePlayer].getName()));
                        rankOneLabel.setText(" " + String.valueOf(rankCounter) + "." + players[activePlayer].getName());
                        m_stage.addActor(rankOneLabel);
                        DisplayWinningEffects(rankOneLabel);
                        break;
                    case 2:
                        rankTwoLabel.setColor(GetTextColor(players[activePlayer].getName()));
                        rankTwoLabel.setText("   " + String.valueOf(rankCounter) + "." + players[activePlayer].getName());
                        m_stage.addActor(rankTwoLabel);
                        DisplayWinningEffects(rankTwoLabel);
                        break;
                    case 3:
                        rankThreeLabel.setColor(GetTextColor(players[activePlayer].getName()));
                        rankThreeLabel.setText("     " + String.valueOf(rankCounter) + "." + players[activePlayer].getName());
                        m_stage.addActor(rankThreeLabel);
                        DisplayWinningEffects(rankThreeLabel);
                        break;
                    case 4:
                        rankFourLabel.setColor(GetTextColor(players[activePlayer].getName()));
                        rankFourLabel.setText("       " + String.valueOf(rankCounter) + "." + players[activePlayer].getName());
                        m_stage.addActor(rankFourLabel);
                        DisplayWinningEffects(rankFourLabel);
                        break;
                }
                rankCounter = rankCounter + 1;
            }

            // Refreshes firstPlayer, and with it pointerPlayer, in case the finished seat was the
            // first one in play.
            FirstNonNone();

            // Both flags set so render resets the effects when they complete.
            rightEffectActive = true;
            leftEffectActive = true;
            if (gameState.Music)
                clapSound.play();
        }
    }

    /**
     * On a 1 or 6 the chosen token takes path position 0, the first step of its colour path, and
     * placeTokenOnBoard looks up its coordinates. Any other roll leaves it closed, and render then
     * passes the turn because the roll was not a 6.
     */
    public void CheckIfOpen(int i) {
        // a closed token is opened on a roll of 1 or 6
        if (i == 6 || i == 1) {
            players2[activePlayer].players[players2[activePlayer].chosenToken].CurrentPosition = 0;
            players2[activePlayer].players[players2[activePlayer].chosenToken].Open = true;
            placeTokenOnBoard();
            return;
        }
    }

    /**
     * Returns true when the player has a choice to make by touch. A 1 or 6 always needs a touch;
     * any other roll needs one only when more than one token is open. A 4 with one open token
     * returns false, and render then moves that token on its own. Tokens marked Home keep Open
     * set, so they still count here.
     */
    public boolean CheckIfTouchRequired(int i) {
        int openCount = 0;
        if (i != 1 && i != 6) {
            if (players2[activePlayer].players[0].Open == true)
                openCount++;
            if (players2[activePlayer].players[1].Open == true)
                openCount++;
            if (players2[activePlayer].players[2].Open == true)
                openCount++;
            if (players2[activePlayer].players[3].Open == true)
                openCount++;
            if (openCount > 1)
                return true;
            return false;
        }
        return true;
    }

    /**
     * Puts the two emitters beside a rank label: the left one a quarter of the screen width right
     * of the label's x, the right one 100 pixels past its right edge, both at the label's y.
     */
    public void DisplayWinningEffects(Label label) {
        leftEffect.getEmitters().first().setPosition(label.getX() + (Gdx.graphics.getWidth() / 4), label.getY());
        rightEffect.getEmitters().first().setPosition(label.getX() + label.getWidth() + 100, label.getY());
    }

    /**
     * Hands every one of the sixteen tokens its current coordinates and the die value through
     * MoveActor each frame, including tokens of seats not in play.
     */
    public void DrawAllPlayers(int dicevalue) {
        players2[0].players[0].MoveActor(players2[0].players[0].firstTokenX, players2[0].players[0].firstTokenY, dicevalue);
        players2[0].players[1].MoveActor(players2[0].players[1].firstTokenX, players2[0].players[1].firstTokenY, dicevalue);
        players2[0].players[2].MoveActor(players2[0].players[2].firstTokenX, players2[0].players[2].firstTokenY, dicevalue);
        players2[0].players[3].MoveActor(players2[0].players[3].firstTokenX, players2[0].players[3].firstTokenY, dicevalue);

        players2[1].players[0].MoveActor(players2[1].players[0].firstTokenX, players2[1].players[0].firstTokenY, dicevalue);
        players2[1].players[1].MoveActor(players2[1].players[1].firstTokenX, players2[1].players[1].firstTokenY, dicevalue);
        players2[1].players[2].MoveActor(players2[1].players[2].firstTokenX, players2[1].players[2].firstTokenY, dicevalue);
        players2[1].players[3].MoveActor(players2[1].players[3].firstTokenX, players2[1].players[3].firstTokenY, dicevalue);

        players2[2].players[0].MoveActor(players2[2].players[0].firstTokenX, players2[2].players[0].firstTokenY, dicevalue);
        players2[2].players[1].MoveActor(players2[2].players[1].firstTokenX, players2[2].players[1].firstTokenY, dicevalue);
        players2[2].players[2].MoveActor(players2[2].players[2].firstTokenX, players2[2].players[2].firstTokenY, dicevalue);
        players2[2].players[3].MoveActor(players2[2].players[3].firstTokenX, players2[2].players[3].firstTokenY, dicevalue);

        players2[3].players[0].MoveActor(players2[3].players[0].firstTokenX, players2[3].players[0].firstTokenY, dicevalue);
        players2[3].players[1].MoveActor(players2[3].players[1].firstTokenX, players2[3].players[1].firstTokenY, dicevalue);
        players2[3].players[2].MoveActor(players2[3].players[2].firstTokenX, players2[3].players[2].firstTokenY, dicevalue);
        players2[3].players[3].MoveActor(players2[3].players[3].firstTokenX, players2[3].players[3].firstTokenY, dicevalue);
    }

    /**
     * Sets firstPlayer to the lowest seat index whose play type is not none and moves the pointer
     * to it; when every seat is none, firstPlayer keeps its previous value.
     */
    public int FirstNonNone() {
        if (gameState.Players[0] != GameStateywd.PlayType.none)
            firstPlayer = 0;
        else if (gameState.Players[1] != GameStateywd.PlayType.none)
            firstPlayer = 1;
        else if (gameState.Players[2] != GameStateywd.PlayType.none)
            firstPlayer = 2;
        else if (gameState.Players[3] != GameStateywd.PlayType.none)
            firstPlayer = 3;
        pointerPlayer = firstPlayer;
        return firstPlayer;
    }

    /**
     * Maps a colour name to a text colour by substring, falling back to black; the rank labels
     * pass the per-colour actor's name.
     */
    public Color GetTextColor(String s) {
        if (s.contains("RED"))
            return Color.RED;
        else if (s.contains("YELLOW"))
            return Color.YELLOW;
        else if (s.contains("GREEN"))
            return Color.GREEN;
        else if (s.contains("BLUE"))
            return Color.BLUE;
        return Color.BLACK;
    }

    public void InitPlayerPositions() {
        board.FillMapForPosition();
    }

    public void RandomParticleEffect() {
        int noOfParticleEffects = 20;
        Random generator = new Random();

        for (int i = 0; i < noOfParticleEffects; i++) {
            ParticleEffect leftEffect = new ParticleEffect();
            leftEffect.load(Gdx.files.internal("particles.snake"), Gdx.files.internal(""));
            leftEffect.getEmitters().first().setPosition(generator.nextInt(Gdx.graphics.getWidth()), generator.nextInt(Gdx.graphics.getHeight()));
            leftEffect.start();
            ParticleEffect rightEffect = new ParticleEffect();
            rightEffect.load(Gdx.files.internal("particles.ladder"), Gdx.files.internal(""));
            rightEffect.getEmitters().first().setPosition(generator.nextInt(Gdx.graphics.getWidth()), generator.nextInt(Gdx.graphics.getHeight()));
            rightEffect.start();
        }

    }

    @Override
    public void show() {
    }

    /**
     * Disposes the constructor's batch before replacing it, loads the atlas regions named running
     * as a looping animation, and centres the figure, which is drawn three token cells wide and
     * high.
     */
    void loadRunningAnimation() {
        batch.dispose();
        batch = new SpriteBatch();
        charset = new TextureAtlas(Gdx.files.internal("charset.atlas"));
        Array<TextureAtlas.AtlasRegion> runningFrames = charset.findRegions("running");
        runningAnimation = new Animation<>(FRAME_DURATION, runningFrames, Animation.PlayMode.LOOP);

        TextureRegion firstFrame = runningFrames.first();
        // With a 1920 by 1080 screen, charWidth 128 and charHeight 72, origin_x is (1920 - 384) /
        // 2 = 768 and origin_y is (1080 - 216) / 2 = 432.
        origin_x = (Gdx.graphics.getWidth() - charWidth * 3) / 2;
        origin_y = (Gdx.graphics.getHeight() - charHeight * 3) / 2;

    }

    /**
     * Moves the left emitter half a token to the right of the captured token and flags it, so
     * render restarts it after it completes; the bite sound plays only with music on.
     */
    void playBiteEffect(float x, float y) {
        leftEffect.getEmitters().first().setPosition((charWidth / 2) + x, y);
        leftEffectActive = true;
        if (gameState.Music)
            biteSound.play();
    }

    /**
     * Sends home any opposing token on the exact coordinates the active token has just reached,
     * unless those coordinates belong to a safe square. Squares are compared by screen coordinates
     * with exact float equality, and every opposing token found there is captured, not only the
     * first.
     */
    void handleCapture(int newPos) {
        // no capture on safe squares
        for (int i = 0; i < board.safePositions.length; i++) {
            if (players2[activePlayer].players[players2[activePlayer].chosenToken].firstTokenX == board.BoardMap.get(board.safePositions[i]).x && players2[activePlayer].players[players2[activePlayer].chosenToken].firstTokenY == board.BoardMap.get(board.safePositions[i]).y) {
                return;
            }
        }
        // The mover's own colour is skipped; each captured token is closed, reset to position 0
        // and put on its square from board.homePositions, so it needs a 1 or 6 to come out again.
        for (int j = 0; j < 4; j++) {
            if (j == activePlayer) {
                continue;
            }
            for (int i = 0; i < 4; i++) {
                if (players2[activePlayer].players[players2[activePlayer].chosenToken].firstTokenX == players2[j].players[i].firstTokenX && players2[activePlayer].players[players2[activePlayer].chosenToken].firstTokenY == players2[j].players[i].firstTokenY) {
                    playBiteEffect(players2[j].players[i].firstTokenX, players2[j].players[i].firstTokenY);
                    players2[j].players[i].CurrentPosition = 0;
                    players2[j].players[i].Open = false;
                    players2[j].players[i].firstTokenX = board.BoardMap.get(board.homePositions[j][i]).x;
                    players2[j].players[i].firstTokenY = board.BoardMap.get(board.homePositions[j][i]).y;
                }
            }
        }
    }

    /**
     * Decides whether a token may be picked for the current roll: it must not be finished and must
     * land on or before 56, a roll must have been started by touch, and a closed token needs a 1
     * or 6. A token on 52 with a roll of 5 would reach 57 and cannot move.
     */
    boolean canMove(GamePlayersywd pl) {
        if (pl.CurrentPosition == 56 || (pl.CurrentPosition + dicevalue + 1) > 56)
            return false;

        if (!moveCallFromTouch || !(pl.Open || dicevalue + 1 == 6 || dicevalue + 1 == 1))
            return false;
        return true;
    }

    /**
     * Turns the chosen token's path position into screen coordinates: the active colour's path
     * array gives the BoardMap key for that step, and its x and y become firstTokenX and
     * firstTokenY. Positions above 56 leave the coordinates unchanged.
     */
    void placeTokenOnBoard() {
        Gdx.app.error("****RED PLAYER PAYING", String.valueOf(players[activePlayer].CurrentPosition));
        if (players2[activePlayer].players[players2[activePlayer].chosenToken].CurrentPosition > 56)
            return;
        if (activePlayer == 0) {
            players2[activePlayer].players[players2[activePlayer].chosenToken].firstTokenX = board.BoardMap.get(board.greenPath[players2[activePlayer].players[players2[activePlayer].chosenToken].CurrentPosition]).x;
            players2[activePlayer].players[players2[activePlayer].chosenToken].firstTokenY = board.BoardMap.get(board.greenPath[players2[activePlayer].players[players2[activePlayer].chosenToken].CurrentPosition]).y;
        } else if (activePlayer == 1) {
            players2[activePlayer].players[players2[activePlayer].chosenToken].firstTokenX = board.BoardMap.get(board.bluePath[players2[activePlayer].players[players2[activePlayer].chosenToken].CurrentPosition]).x;
            players2[activePlayer].players[players2[activePlayer].chosenToken].firstTokenY = board.BoardMap.get(board.bluePath[players2[activePlayer].players[players2[activePlayer].chosenToken].CurrentPosition]).y;
        } else if (activePlayer == 2) {
            players2[activePlayer].players[players2[activePlayer].chosenToken].firstTokenX = board.BoardMap.get(board.redPath[players2[activePlayer].players[players2[activePlayer].chosenToken].CurrentPosition]).x;
            players2[activePlayer].players[players2[activePlayer].chosenToken].firstTokenY = board.BoardMap.get(board.redPath[players2[activePlayer].players[players2[activePlayer].chosenToken].CurrentPosition]).y;
        } else if (activePlayer == 3) {
            players2[activePlayer].players[players2[activePlayer].chosenToken].firstTokenX = board.BoardMap.get(board.yellowPath[players2[activePlayer].players[players2[activePlayer].chosenToken].CurrentPosition]).x;
            players2[activePlayer].players[players2[activePlayer].chosenToken].firstTokenY = board.BoardMap.get(board.yellowPath[players2[activePlayer].players[players2[activePlayer].chosenToken].CurrentPosition]).y;
        }
    }

    /**
     * Chooses which of the active seat's tokens a touch lands on and stores it in chosenToken. It
     * is refused when the active seat is not the one that rolled by touch while that seat still
     * has a move, so a touch left over from another seat's turn picks nothing.
     */
    boolean selectTokenAt(float x, float y) {
        if (activePlayer != touchPlayer && hasMovableToken()) {
            Gdx.app.error("NOT MACtHING", String.valueOf(touchPlayer) + "  " + String.valueOf(activePlayer));
            return false;
        }
        // touch y grows downwards, token y grows upwards
        y = Gdx.graphics.getHeight() - y;
        // With charWidth 128, a touch at x = 500 accepts tokens whose firstTokenX lies from 372 to
        // 628; the y range works the same way with charHeight after the flip above.
        boolean selected = true;
        // The hit box extends one token size on each side of the token's corner. When tokens
        // overlap, the lowest index that can move wins, and its index is stored in chosenToken for the
        // move that follows.
        if (canMove(players2[activePlayer].players[0]) && players2[activePlayer].players[0].firstTokenX <= charWidth + x && players2[activePlayer].players[0].firstTokenX >= x - charWidth
                && players2[activePlayer].players[0].firstTokenY <= charHeight + y && players2[activePlayer].players[0].firstTokenY >= y - charHeight) {
            players2[activePlayer].chosenToken = 0;
        } else if (canMove(players2[activePlayer].players[1]) && players2[activePlayer].players[1].firstTokenX <= charWidth + x && players2[activePlayer].players[1].firstTokenX >= x - charWidth
                && players2[activePlayer].players[1].firstTokenY <= charHeight + y && players2[activePlayer].players[1].firstTokenY >= y - charHeight) {
            players2[activePlayer].chosenToken = 1;
        } else if (canMove(players2[activePlayer].players[2]) && players2[activePlayer].players[2].firstTokenX <= charWidth + x && players2[activePlayer].players[2].firstTokenX >= x - charWidth
                && players2[activePlayer].players[2].firstTokenY <= charHeight + y && players2[activePlayer].players[2].firstTokenY >= y - charHeight) {
            players2[activePlayer].chosenToken = 2;
        } else if (canMove(players2[activePlayer].players[3]) && players2[activePlayer].players[3].firstTokenX <= charWidth + x && players2[activePlayer].players[3].firstTokenX >= x - charWidth
                && players2[activePlayer].players[3].firstTokenY <= charHeight + y && players2[activePlayer].players[3].firstTokenY >= y - charHeight) {
            players2[activePlayer].chosenToken = 3;
        } else {
            // No movable token under the touch leaves chosenToken as it was and returns false, so
            // touchDown goes on to roll or pass.
            selected = false;
        }
        Gdx.app.error("Moved Player", String.valueOf(players2[activePlayer].chosenToken));
        return selected;
    }

    /**
     * Tells whether any token of the active seat could use the current roll: a token counts unless
     * it is Home, closed without a 1 or 6, or would pass 56. Unlike canMove it ignores
     * moveCallFromTouch, so it still answers after a move has been queued. With all tokens closed
     * and a roll of 3 it returns false.
     */
    boolean hasMovableToken() {
        int first = players2[activePlayer].players[0].Home ? 0
                : !players2[activePlayer].players[0].Open && dicevalue + 1 != 6 && dicevalue + 1 != 1 ? 0
                : players2[activePlayer].players[0].CurrentPosition + dicevalue + 1 > 56 ? 0 : 1;
        int second = players2[activePlayer].players[1].Home ? 0
                : !players2[activePlayer].players[1].Open && dicevalue + 1 != 6 && dicevalue + 1 != 1 ? 0
                : players2[activePlayer].players[1].CurrentPosition + dicevalue + 1 > 56 ? 0 : 1;
        int third = players2[activePlayer].players[2].Home ? 0
                : !players2[activePlayer].players[2].Open && dicevalue + 1 != 6 && dicevalue + 1 != 1 ? 0
                : players2[activePlayer].players[2].CurrentPosition + dicevalue + 1 > 56 ? 0 : 1;
        int fourth = players2[activePlayer].players[3].Home ? 0
                : !players2[activePlayer].players[3].Open && dicevalue + 1 != 6 && dicevalue + 1 != 1 ? 0
                : players2[activePlayer].players[3].CurrentPosition + dicevalue + 1 > 56 ? 0 : 1;
        return first != 0 || second != 0 || third != 0 || fourth != 0;
    }

    /**
     * Runs one frame in a fixed order: read the die, apply a queued move and hand the turn on,
     * draw the board, figure, die, highlights, pointer, tokens and effects in one batch, then the
     * stage, and last start a computer turn when one is due.
     */
    @Override
    public void render(float delta) {
        // Set every frame so the back key reaches this screen instead of being handled by the
        // system.
        Gdx.input.setCatchBackKey(true);

        // The check runs every frame while the key is held; a quit dialog already shown is kept.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK) && m_stage.getRoot().findActor("quitDialog") == null)
            quitGameConfirm();

        // clear the screen with blue
        Gdx.gl.glClearColor(0, 0, 1f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        //load current frame
        elapsed_time = elapsed_time + Gdx.graphics.getDeltaTime();
        // elapsed_time only grows, and the LOOP play mode keeps the figure cycling through its
        // frames.
        currentRunningFrame = runningAnimation.getKeyFrame(elapsed_time);

        batch.begin();
        // Board stretched over the full screen and drawn first, so everything else lies on top.
        batch.draw(boardImage, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        TextureRegion img;
        // The face is fetched before rollTime advances, so the drawn face trails the timer by one
        // frame.
        img = diceAnimation.getKeyFrame(rollTime);
        if (diceRolling) {
            rollTime += Gdx.graphics.getDeltaTime();
        }
        // A MACHINE in the first seat rolls by itself on the first frame.
        Boolean checkComputer = !isMoveStarted && players[activePlayer].Human == false;
        isMoveStarted = true;
        // Applies the move queued by touchDown or by the auto-pick below, on a frame after it was
        // queued.
        if (playMove) {
            playMove = false;
            // A closed chosen token can only be opened by this roll; an open one walks forward.
            if (!players2[activePlayer].players[players2[activePlayer].chosenToken].Open) {
                CheckIfOpen(dicevalue + 1);
            } else {
                // moveCounter is raised before ChangePlayerPosition because that method plays the
                // first step only when steps are pending.
                moveCounter += dicevalue + 1;
                ChangePlayerPosition(dicevalue + 1);
                // Place first, then capture: handleCapture compares the coordinates
                // placeTokenOnBoard has just written.
                placeTokenOnBoard();
                handleCapture(players2[activePlayer].players[players2[activePlayer].chosenToken].CurrentPosition);
            }
            //logic to decide next player, stick to same or change.
            pointerPlayer = activePlayer;
            // On a 6 the same player keeps the turn, unless that move finished the colour.
            // whoPlayedLastTouch is reset to 5, a value no player index matches, so that player's
            // next touch starts a new roll instead of being read as token selection.
            if (dicevalue + 1 == 6) {
                whoPlayedLastTouch = 5;
            }
            // pointerPlayer was set before this call, so the pointer stays on the seat that just
            // moved. The turn passes on any roll other than 6, and also on a 6 that finished the
            // seat, since the seat is then none.
            if (dicevalue + 1 != 6 || gameState.Players[activePlayer] == GameStateywd.PlayType.none) {
                ActivePlayer();
                Gdx.app.error("Active Player", String.valueOf(activePlayer));
                if (players[activePlayer].Human == false) {
                    //run computer thread
                    checkComputer = true;
                }
            } else

            {
                // This branch runs only on a six, so a non-human seat always rolls again.
                if (players[activePlayer].Human == false) {
                    if (dicevalue == 5)
                        checkComputer = true;
                }
            }
            Gdx.app.error("****ActivePlayer Value", String.valueOf(dicevalue + 1));
        }
        // A roll resolves once more than a second has passed since showTime; the check stays true
        // afterwards, but diceRolling is then false, so each roll is read once.
        if (TimeUtils.timeSinceMillis(showTime) > 1000)
        {
            if (diceRolling == true) {
                isFlinging = false;
                // The face under the current rollTime is the result, so the number read matches
                // the face on screen.
                dicevalue = diceAnimation.getKeyFrameIndex(rollTime);
                // When no choice exists, the move is queued at once. A choice exists when the roll
                // is a 1 or 6, or when more than one token is open.
                // The queued move takes the first movable token, which a MACHINE seat also takes
                // when it has a choice.
                if (CheckIfTouchRequired(dicevalue + 1) == false || players[activePlayer].Human == false) {
                    // Counting down from 3 means the lowest movable index is written last and
                    // wins; if no token can move, chosenToken keeps its earlier value.
                    for (int i = 3; i >= 0; i--)
                        if (canMove(players2[activePlayer].players[i]))
                            players2[activePlayer].chosenToken = i;
                    playMove = true;
                    moveCallFromTouch = false;
                }
                diceRolling = false;
            }


        }
        // The die slides by a hundredth of the fling velocity each frame, so 2000 pixels per
        // second moves it 20 pixels per frame; reaching an edge clamps it and stops the slide.
        if (isFlinging == true) {
            diceX += flingVelocityX / 100;
            diceY += flingVelocityY / 100;
            if (diceX + img.getTexture().getWidth() > Gdx.graphics.getWidth()) {
                diceX = Gdx.graphics.getWidth() - img.getTexture().getWidth();
                isFlinging = false;

            }
            if (diceX < 0) {
                // render draws the die one texture width left of diceX, so setting diceX to that
                // width puts the die at the left edge.
                diceX = img.getTexture().getWidth();
                isFlinging = false;
            }
            if (diceY + img.getTexture().getHeight() > Gdx.graphics.getHeight()) {
                diceY = Gdx.graphics.getHeight() - img.getTexture().getHeight() * 2;
                isFlinging = false;
            }
            if (diceY < 0) {
                diceY = img.getTexture().getHeight();
                isFlinging = false;
            }

        }
        // The running figure is tinted with the active seat's colour.
        batch.setColor(players[activePlayer].ActorColor);
        batch.draw(currentRunningFrame, origin_x, origin_y, charWidth * 3, charHeight * 3);
        // Shadow in the bottom-left corner, sized from the dice texture times shadowScale.
        batch.draw(shadowTexture, 0, 0, img.getTexture().getWidth() * shadowScale, img.getTexture().getHeight() * shadowScale);
        // The die is drawn two token cells wide and high, one texture width left of diceX, with y
        // flipped from touch coordinates.
        batch.draw(img, diceX - img.getTexture().getWidth(), Gdx.graphics.getHeight() - diceY - img.getTexture().getWidth(), charWidth * 2, charHeight * 2);
        //logic to turn on or off the highlight of the tokens
        blinker.setBlinking(true);
        if (playMove == false) {
            blinker.setBlinking(true);
            Gdx.app.error("****TAP", "YES CAME HERE " + String.valueOf(activePlayer) + "  " + String.valueOf(touchPlayer));
            // Highlights blink only while no move is queued and the active seat is the one that
            // rolled, and only on tokens canMove accepts.
            if (blinker.shouldBlink(delta)&&activePlayer == touchPlayer) {
                Gdx.app.error("****TAP", "NO didn't reach YES CAME HERE");
                for (int i = 0; i < 4; i++) {
                    if (canMove(players2[activePlayer].players[i])) {
                        Gdx.app.error("****TAP", "CHECK if Move on Touch didn't reach YES CAME HERE");
                        batch.draw(highLightTexture, players2[activePlayer].players[i].firstTokenX, players2[activePlayer].players[i].firstTokenY, charWidth, charHeight);
                    }
                }

            }

        }
        batch.setColor(players[pointerPlayer].ActorColor);
        // Drawn at the pointer seat's per-colour actor position, tinted with its colour.
        batch.draw(pointerTexture, players[pointerPlayer].firstTokenX, players[pointerPlayer].firstTokenY, charWidth, charHeight);

        // Tint reset so the tokens and particle effects drawn next are not coloured.
        batch.setColor(Color.WHITE);


        // Tokens get their coordinates every frame; the per-colour actors only while Open.
        DrawAllPlayers(dicevalue);
        if (players[0].Open)
            players[0].MoveActor(players[0].firstTokenX, players[0].firstTokenY, dicevalue);
        if (players[1].Open)
            players[1].MoveActor(players[1].firstTokenX, players[1].firstTokenY, dicevalue);
        if (players[2].Open)
            players[2].MoveActor(players[2].firstTokenX, players[2].firstTokenY, dicevalue);
        if (players[3].Open)
            players[3].MoveActor(players[3].firstTokenX, players[3].firstTokenY, dicevalue);

        leftEffect.draw(batch, Gdx.graphics.getDeltaTime());
        rightEffect.draw(batch, Gdx.graphics.getDeltaTime());
        batch.end();
        // A completed effect that is flagged is reset once and the flag cleared, so it does not
        // restart on every frame.
        if (leftEffect.isComplete() && leftEffectActive == true) {
            leftEffect.reset();
            leftEffectActive = false;
        }
        if (rightEffect.isComplete() && rightEffectActive == true) {
            rightEffect.reset();
            rightEffectActive = false;
        }
        // The stage draws with its own batch, so it acts and draws after this batch has ended.
        m_stage.act(Gdx.graphics.getDeltaTime());
        m_stage.draw();

        // A computer turn fakes a touch and a fling after a delay on a separate thread, which hands
        // them to the render thread, since render reads and writes the same fields.
        if (checkComputer == true && gameOver == false)
        {
            // computer turn: roll the dice after a short random delay
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        // Runs at most once per frame, on frames where the turn has just reached a
                        // non-human seat or that seat rolled a six, and not after gameOver; it
                        // waits a random 500 to 999 ms before rolling.
                        sleep(rand.nextInt(500) + 500);
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                rollTime = 0;
                                diceRolling = true;

                                // The fake touch lands in the top-left quarter in touch
                                // coordinates and starts the roll through touchDown; the fake
                                // fling, with each velocity from 0 to 2099, slides the die right
                                // and down.
                                touchDown(rand.nextInt((Gdx.graphics.getWidth() / 2)), rand.nextInt((Gdx.graphics.getHeight() / 2)), 0, 0);
                                fling(rand.nextInt(2100), rand.nextInt(2100), 0);
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            thread.start();
        }
    }

    /**
     * Releases the textures, sounds, music, skin, stage and effects; each dice face owns its
     * texture, so those are released through the animation's key frames. The exit button calls it
     * after the menu screen has been set.
     */
    @Override
    public void dispose() {
        charset.dispose();
        batch.dispose();
        boardImage.dispose();
        charImage.dispose();
        for (TextureRegion frame : diceAnimation.getKeyFrames()) frame.getTexture().dispose();
        highLightTexture.dispose();
        shadowTexture.dispose();
        pointerTexture.dispose();
        biteSound.dispose();
        ladderSound.dispose();
        clapSound.dispose();
        diceSound.dispose();
        stepSound.dispose();
        stepMusic.dispose();
        skin.dispose();
        m_stage.dispose();
        leftEffect.dispose();
        rightEffect.dispose();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {

    }

    /**
     * Handles each touch in priority order: pick a token for the current roll, pass a turn that
     * has no move, or start a new roll for the active seat. Returning after a pick keeps the same
     * touch from also starting a roll.
     */
    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        Gdx.app.error("Touched", "11   -  " + String.valueOf(button));
        Gdx.app.error("****TAP", "CHECK IF NOT READY");
        if (!playMove) {
            Gdx.app.error("****TAP", "NOT READY");
            if (selectTokenAt(x, y)) {
                Gdx.app.error("****TAP", "NOT WENT HERE");
                playMove = true;
                moveCallFromTouch = false;
                return false;
            }
        }

        // A touch from the seat that has already rolled passes the turn when no token can use the
        // roll, and otherwise does nothing.
        if (whoPlayedLastTouch == activePlayer) {
            Gdx.app.error("****TAP", "IN HERE STUCK");
            if (!hasMovableToken()) {
                Gdx.app.error("****TAP", "INSIDE NO MOVE POSSIBLE, STUCK");
                // Queues a move with nothing to choose; render then handles it and hands the turn
                // on as for any move.
                playMove = true;
                moveCallFromTouch = false;
            }
        } else {
            // A new roll: the seat is recorded as roller and as touchPlayer, and moveCallFromTouch
            // lets canMove accept its tokens.
            whoPlayedLastTouch = activePlayer;
            moveCallFromTouch = true;
            touchPlayer = activePlayer;
            Gdx.app.error("****TAP", "TOUCH DOWN");
            // The die start is kept at least an eighth of the width from the left and no more than
            // six eighths down; with a 1920 width a touch at x = 100 puts the die at 240.
            if (x < Gdx.graphics.getWidth() / 8)
                x = Gdx.graphics.getWidth() / 8;
            if (y > (Gdx.graphics.getHeight() * 6) / 8)
                y = (Gdx.graphics.getHeight() * 6) / 8;
            diceX = x;
            diceY = y;
            Gdx.app.error("**DICE VALUE**", String.valueOf(diceX) + "TOUCH DOWN" + String.valueOf(diceY));
            // Starts the one-second window after which render reads the die.
            showTime = TimeUtils.millis();
            rollTime = 0;
            diceRolling = true;
            if (gameState.Music)
            {
                diceSound.play();
            }
        }

        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        Gdx.app.error("Touched", "12   -  " + String.valueOf(button));
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        Gdx.app.error("Touched", "13");
        Gdx.app.error("****", "TOUCH DOWN3");
        return false;
    }

    /**
     * Adds a slide to the die when no move is queued; rollTime is reset but showTime is not, so
     * the result is still read one second after the touch that began the roll.
     */
    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        Gdx.app.error("Touched", "14   -  " + String.valueOf(button));
        Gdx.app.error("****TAP", "Fling");
        if (!playMove) {
            if (firstTouch == true) {
                Gdx.app.error("***", "FIRST TIME");
                firstTouch = false;
            } else {
                flingVelocityX = velocityX;
                flingVelocityY = velocityY;
                isFlinging = true;
                rollTime = 0;
                Gdx.app.error("****", "Flinged - velocityX: " + velocityX + ", button: " + button);
                System.out.println("Flinged - velocityX: " + velocityX + ", button: " + button);
                System.out.println("Flinged - velocityY: " + velocityY + ", button: " + button);
                diceRolling = true;
            }
        }
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        Gdx.app.error("****", "TOUCH DOWN6");
        return false;
    }

    @Override
    public boolean zoom(float originalDistance, float currentDistance) {
        Gdx.app.error("****", "TOUCH DOWN7");
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        Gdx.app.error("****", "TOUCH DOWN8");
        return false;
    }

    @Override
    public void pinchStop() {
    }

    /**
     * Builds and shows a modal dialog with the current message as heading and two image buttons,
     * nok to leave and ok to stay. Each button has its own Skin and style built from one texture,
     * with darker and lighter tints for down, checked and over, and both use the same loaded font.
     */
    public void quitGameConfirm() {
        final Skin exitSkin;
        BitmapFont font = new BitmapFont(Gdx.files.internal("fonts/carterone.fnt"));
        Label.LabelStyle textStyle = new Label.LabelStyle(font, Color.WHITE);
        final Label headingLabel = new Label(message, textStyle);
        headingLabel.setAlignment(Align.center);
        headingLabel.setScale(2, 2);
        headingLabel.setFontScale(3);

        exitSkin = new Skin();
        Texture exitTexture = new Texture("nok.png");
        exitTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        exitSkin.add("white", exitTexture);
        exitSkin.add("default", new BitmapFont());

        TextButton.TextButtonStyle exitButtonStyle = new TextButton.TextButtonStyle();
        exitButtonStyle.up = exitSkin.newDrawable("white");
        exitButtonStyle.down = exitSkin.newDrawable("white", Color.DARK_GRAY);
        exitButtonStyle.checked = exitSkin.newDrawable("white", Color.LIGHT_GRAY);
        exitButtonStyle.over = exitSkin.newDrawable("white", Color.LIGHT_GRAY);
        exitButtonStyle.font = font;
        exitButtonStyle.fontColor = Color.BLACK;
        exitSkin.add("default", exitButtonStyle);

        final TextButton exitButton = new TextButton("", exitSkin);
        exitButton.getLabel().setFontScale(5);

        final TextButton keepButton;
        final Skin keepSkin;
        keepSkin = new Skin();
        Texture keepTexture = new Texture("ok.png");
        keepTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        keepSkin.add("white", keepTexture);
        keepSkin.add("default", new BitmapFont());

        TextButton.TextButtonStyle keepButtonStyle = new TextButton.TextButtonStyle();
        keepButtonStyle.up = keepSkin.newDrawable("white");
        keepButtonStyle.down = keepSkin.newDrawable("white", Color.DARK_GRAY);
        keepButtonStyle.checked = keepSkin.newDrawable("white", Color.LIGHT_GRAY);
        keepButtonStyle.over = keepSkin.newDrawable("white", Color.LIGHT_GRAY);
        keepButtonStyle.font = font;
        keepButtonStyle.fontColor = Color.BLACK;
        keepSkin.add("default", keepButtonStyle);

        keepButton = new TextButton("", keepSkin);
        keepButton.getLabel().setFontScale(5);

        Skin dialogSkin = new Skin(Gdx.files.internal("uiskin.json"));
        // Preferred size follows the screen width: half of it high and three quarters of it wide.
        final Dialog dialog = new Dialog("", dialogSkin) {
            @Override
            public float getPrefHeight() {
                return Gdx.graphics.getWidth() / 2;
            }

            @Override
            public float getPrefWidth() {
                return (Gdx.graphics.getWidth() * 3) / 4;
            }
        };
        dialog.setModal(true);
        dialog.setMovable(false);
        dialog.setResizable(false);

        // "nok" button leaves the game
        exitButton.addListener(new InputListener() {
            // The menu screen is set first, then the dialog is taken down and this screen is
            // disposed; no field of this screen may be used after that.
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ((Game) Gdx.app.getApplicationListener()).setScreen(new MenuScreenywd(game));
                dialog.hide();
                dialog.cancel();
                dialog.remove();
                // Nothing returns to this board, so it is released here.
                dispose();
                return true;
            }
        });

        // "ok" button keeps playing
        keepButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Once hide takes the dialog off the stage, render's lookup by name no longer
                // finds it, and the back key can open a new one.
                dialog.cancel();
                dialog.hide();
                return true;
            }
        });

        Texture backgroundTexture = new Texture("background2.png");
        TextureRegion background = new TextureRegion(backgroundTexture);
        background.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        dialog.setBackground(new TextureRegionDrawable(background));

        float labelPadding = 40, buttonPadding = 80;
        // Each button is a square a quarter of the screen width on a side.
        float buttonSize = Gdx.graphics.getWidth() / 4;
        Table buttonTable = new Table();
        dialog.getContentTable().add(headingLabel).padTop(labelPadding);

        buttonTable.add(exitButton).width(buttonSize).height(buttonSize);
        buttonTable.add(keepButton).width(buttonSize).height(buttonSize);
        dialog.getButtonTable().add(buttonTable).center().padBottom(buttonPadding);

        // The dialog is centred horizontally. Its vertical centre is set on the top edge of the
        // screen; the window keeps itself within the stage, so it shows against the top.
        dialog.show(m_stage)
                .setPosition(Gdx.graphics.getWidth() / 2 - (dialog.getWidth() / 2), Gdx.graphics.getHeight() - (dialog.getHeight() / 2));
        // render looks up this name to avoid opening a second dialog while one is shown.
        dialog.setName("quitDialog");
        m_stage.addActor(dialog);

    }
}
