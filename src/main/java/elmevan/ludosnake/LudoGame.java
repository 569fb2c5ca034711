/*
 * Runs one snakes-and-ladders board screen for up to four seats on libGDX. The constructor reads
 * the seat setup and board number from GameState, loads the board image, sounds, particle effects
 * and the snake and ladder tables, and routes input first through the stage and then through a
 * gesture detector. A touch starts the dice animation and a fling slides the die; render resolves
 * the roll once a second has passed since the last touch, moves the active token through
 * ChangePlayerPosition, updateTokenPosition and applySnakeOrLadder, then keeps or passes the turn
 * via ActivePlayer. CPU seats roll through a delayed synthetic touch and fling posted back to the
 * render thread, and the back key opens a quit dialog.
 */
package elmevan.ludosnake;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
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
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.util.Arrays;
import java.util.Random;

/**
 * Acts both as the screen and as the gesture listener, so render and the gesture callbacks share
 * the roll state fields below.
 */
public class LudoGame implements Screen,GestureDetector.GestureListener {

    Game game;

    SpriteBatch batch;
    Texture boardTexture;
    Texture tokenTexture;
    Sprite tokenSprite;
    int tokenSize;
    int tokenSizeCopy;
    Sprite boardSprite;

    private long showTime;
    /**
     * Static, so it is shared by every instance; it is the die's animation clock, zeroed at each
     * touch or fling and advanced in render only while diceRolling is set.
     */
    static float stateTime;

    /**
     * Parallel arrays from the board JSON: snakeHeads[i] bites down to snakeTails[i] and
     * ladderBottoms[i] climbs to ladderTops[i], all as 1-based squares. The head and bottom arrays
     * are searched with Arrays.binarySearch, so each must be sorted ascending for a lookup to find
     * its square.
     */
    int[] snakeHeads;
    int[] snakeTails;
    int[] ladderBottoms;
    int[] ladderTops;

    ParticleEffect snakeEffect;
    ParticleEffect ladderEffect;

    /**
     * Set by a touch, a fling or a CPU move; the first render frame past the one-second mark reads
     * the die face and clears it.
     */
    boolean diceRolling = false;

    Animation<TextureRegion> diceAnimation;
    Stage stage;
    /**
     * Once true, render stops scheduling CPU rolls; set when the last seated player finishes.
     */
    Boolean gameOver = false;
    /**
     * Number of seats that were not none at start; compared with finishRank to detect the final
     * finisher.
     */
    int playerCount = 0;

    /**
     * Fling speed in pixels per second, divided by 100 and added to the die position on each frame
     * while diceMoving is true.
     */
    float flingVelocityX;
    float flingVelocityY;

    Blinker blinker = new Blinker();

    /**
     * Board JSON name, replaced in loadSLBoard according to MatNumber; it stays mat1.json when
     * MatNumber is outside 1..13.
     */
    public String FILE_NAME = "mat1.json";

    float diceX = 0;
    float diceY = 0;

    Sound biteSound;
    Sound ladderSound;
    Sound clapSound;
    Sound diceSound;
    /**
     * Scratch cell corner written by the two effect-position helpers.
     */
    float cellX;
    float cellY;
    GamePlayers[] players;
    GameState gameState;
    Skin skin;
    Label currentPlayerLabel;
    /**
     * Lowest-numbered seat still playing, kept up to date by FirstNonNone; the turn wraps to it
     * after seat 3.
     */
    int firstPlayer;
    /**
     * False only until the first render frame, so the first-frame CPU roll check runs once.
     */
    boolean firstMove = false;

    /**
     * The first fling after construction is swallowed and only clears this flag.
     */
    boolean firstTouchPending = true;
    /**
     * Seat whose turn it is and seat that moved last; the constructor replaces the initial 3 with
     * the first seated player.
     */
    int activePlayer = 3;
    int previousPlayer = 3;

    /**
     * Next finishing place to hand out, starting at 1; it also selects which winner label gets
     * filled.
     */
    int finishRank = 1;

    Label winnerLabel1;
    Label winnerLabel2;
    Label winnerLabel3;
    Label winnerLabel4;
    /**
     * Text shown in the quit dialog; switched to the exit message when the game ends.
     */
    String dialogMessage = "Keep Playing?";

    // Get Dice integer value using its animation
    int diceValue = 0;

    /**
     * Multipliers on the die texture's size used when drawing the die and its shadow.
     */
    int diceScale = 2;
    int shadowScale = 2;
    float stx = 0;



    /**
     * Shared by the auto-move thread and its posted runnable for the delay and the synthetic touch
     * and fling values.
     */
    Random random = new Random();

    Texture activeTokenTexture;

    Texture shadowTexture;

    Texture pointerTexture;



    /**
     * Order matters: FirstNonNone runs first so firstPlayer is valid before the player label reads
     * it, and loadSLBoard must finish before any roll searches the snake and ladder tables.
     */
    public LudoGame(Game game, GameState gameState) {

        this.gameState = gameState;
        this.game = game;

        activePlayer = FirstNonNone();

        snakeEffect = new ParticleEffect();
        snakeEffect.load(Gdx.files.internal("particles.snake"), Gdx.files.internal(""));
        // Both effects start immediately at fixed screen points, a third and two thirds of the way
        // across and halfway up.
        snakeEffect.getEmitters().first().setPosition(Gdx.graphics.getWidth() / 3, Gdx.graphics.getHeight() / 2);
        snakeEffect.start();

        ladderEffect = new ParticleEffect();
        ladderEffect.load(Gdx.files.internal("particles.ladder"), Gdx.files.internal(""));
        ladderEffect.getEmitters().first().setPosition(Gdx.graphics.getWidth() * 2 / 3, Gdx.graphics.getHeight() / 2);
        ladderEffect.start();

        batch = new SpriteBatch();
        // mat1 is the default image; a MatNumber outside 1..13 leaves it in place, matching the
        // JSON default in loadSLBoard.
        boardTexture = new Texture("mat1.jpg");
        if (gameState.MatNumber == 1)
        {
            boardTexture = new Texture("mat1.jpg");
        }
        else    if (gameState.MatNumber == 2)
        {
            boardTexture = new Texture("mat2.jpg");
        }
        else    if (gameState.MatNumber == 3)
        {
            boardTexture = new Texture("mat3.jpg");
        }
        else    if (gameState.MatNumber == 4)
        {
            boardTexture = new Texture("mat4.jpg");
        }
        else    if (gameState.MatNumber == 5)
        {
            boardTexture = new Texture("mat5.jpg");
        }
        else    if (gameState.MatNumber == 6)
        {
            boardTexture = new Texture("mat6.jpg");
        }
        else    if (gameState.MatNumber == 7)
        {
            boardTexture = new Texture("mat7.jpg");
        }
        else    if (gameState.MatNumber == 8)
        {
            boardTexture = new Texture("mat8.jpg");
        }
        else    if (gameState.MatNumber == 9)
        {
            boardTexture = new Texture("mat9.jpg");
        }
        else    if (gameState.MatNumber == 10)
        {
            boardTexture = new Texture("mat10.jpg");
        }
        else    if (gameState.MatNumber == 11)
        {
            boardTexture = new Texture("mat11.jpg");
        }
        else    if (gameState.MatNumber == 12)
        {
            boardTexture = new Texture("mat12.jpg");
        }
        else    if (gameState.MatNumber == 13)
        {
            boardTexture = new Texture("mat13.jpg");
        }
        tokenTexture = new Texture("tokenBlue@2x.png");
        tokenSprite = new Sprite(tokenTexture);
        // A tenth of the screen height is one board row, since the board is laid out as a 10 by 10
        // grid over the full screen.
        tokenSize = Gdx.graphics.getHeight() / 10;
        tokenSizeCopy = tokenSize;
        tokenSprite.setSize(Gdx.graphics.getHeight() / 10, Gdx.graphics.getHeight() / 10);
        boardSprite = new Sprite(boardTexture);
        boardSprite.setSize(Gdx.graphics.getHeight(), Gdx.graphics.getHeight());

        diceX = Gdx.graphics.getWidth() / 3;
        diceY = Gdx.graphics.getHeight() / 2;

        // Load dice animation frames
        TextureRegion frame1 = new TextureRegion(new Texture("dice_1.png")); // first dice face image
        TextureRegion frame2 = new TextureRegion(new Texture("dice_2.png")); // second dice face image
        TextureRegion frame3 = new TextureRegion(new Texture("dice_3.png")); // third dice face image
        TextureRegion frame4 = new TextureRegion(new Texture("dice_4.png")); // fourth dice face image
        TextureRegion frame5 = new TextureRegion(new Texture("dice_5.png")); // fifth dice face image
        TextureRegion frame6 = new TextureRegion(new Texture("dice_6.png")); // sixth dice face image

        // With LOOP_RANDOM a random face is picked each time the 0.1 s frame number changes, so
        // whichever face shows when the roll resolves is the result.
        diceAnimation = new Animation<>(0.1f, frame1, frame2, frame3, frame4, frame5,frame6); // 0.1f is the frame span
        diceAnimation.setPlayMode(Animation.PlayMode.LOOP_RANDOM);

        ScreenViewport viewPort = new ScreenViewport();
        stage = new Stage(viewPort);
        // Every seat gets an actor even when it is none, so players[0..3] are never null; only
        // seated ones are added to the stage below.
        players = new GamePlayers[4];

        players[0] = new Green();
        players[0].setName("GREEN");
        players[0].setPosition(-100, -100);

        if (gameState.Players[0] == GameState.PlayType.cpu)
        {
            players[0].Human = false;
        }

        players[1] = new Blue();
        players[1].setName("BLUE");
        players[1].setPosition(-100, -100);

        if (gameState.Players[1] == GameState.PlayType.cpu)
        {
            players[1].Human = false;
        }

        players[2] = new Red();
        players[2].setName("RED");
        players[2].setPosition(-100, -100);

        if (gameState.Players[2] == GameState.PlayType.cpu)
        {
            players[2].Human = false;
        }

        players[3] = new Yellow();
        players[3].setName("YELLOW");
        players[3].setPosition(-100, -100);

        if (gameState.Players[3] == GameState.PlayType.cpu)
        {
            players[3].Human = false;
        }

        // Stage order is seat 3, 2, 1, then 0, so seat 0 is added last and drawn above the others.
        if (gameState.Players[3] != GameState.PlayType.none)
        {
            playerCount++;
            stage.addActor(players[3]);
        }
        if (gameState.Players[2] != GameState.PlayType.none)
        {
            playerCount++;
            stage.addActor(players[2]);
        }
        if (gameState.Players[1] != GameState.PlayType.none)
        {
            playerCount++;
            stage.addActor(players[1]);
        }
        if (gameState.Players[0] != GameState.PlayType.none)
        {
            playerCount++;
            stage.addActor(players[0]);
        }

        skin = new Skin(Gdx.files.internal("uiskin.json"));
        currentPlayerLabel = new Label("GREEN", skin);
        currentPlayerLabel.setFontScale(8);
        currentPlayerLabel.setPosition(Gdx.graphics.getWidth() / 2 - currentPlayerLabel.getWidth(), Gdx.graphics.getHeight() / 2);

        winnerLabel1 = new Label("", skin);
        winnerLabel1.setFontScale(4);
        winnerLabel1.setPosition(0,Gdx.graphics.getHeight() * 4 / 8);

        winnerLabel2 = new Label("", skin);
        winnerLabel2.setFontScale(4);
        winnerLabel2.setPosition(0,Gdx.graphics.getHeight() * 3 / 8);

        winnerLabel3 = new Label("", skin);
        winnerLabel3.setFontScale(4);
        winnerLabel3.setPosition(0,Gdx.graphics.getHeight() * 2 / 8);

        winnerLabel4 = new Label("", skin);
        winnerLabel4.setFontScale(4);
        winnerLabel4.setPosition(0,Gdx.graphics.getHeight() * 1 / 8);

        currentPlayerLabel.setText(players[firstPlayer].getName());
        GestureDetector gestureDetector = new GestureDetector(this);
        // The stage sees each event first, so dialog buttons that return true keep that touch from
        // reaching the gesture detector and starting a roll.
        InputMultiplexer im = new InputMultiplexer();
        im.addProcessor(stage);
        im.addProcessor(gestureDetector);
        Gdx.input.setInputProcessor(im);
        loadSLBoard();
        activeTokenTexture = new Texture("p3.png");
        shadowTexture = new Texture("p2.png");
        pointerTexture = new Texture("ptr.png");
        blinker.setBlinking(true);

    }

    /**
     * Picks the board JSON by MatNumber the same way the constructor picks the image, then reads
     * the int arrays Snake, BitePos, Ladder and Elevation and loads the four sounds. A missing key
     * makes get return null, so asIntArray then fails with a NullPointerException.
     */
    private void loadSLBoard() {
        if (gameState.MatNumber == 1)
        {
            FILE_NAME = "mat1.json";
        }
        else    if (gameState.MatNumber == 2)
        {
            FILE_NAME = "mat2.json";
        }
        else    if (gameState.MatNumber == 3)
        {
            FILE_NAME = "mat3.json";
        }
        else    if (gameState.MatNumber == 4)
        {
            FILE_NAME = "mat4.json";
        }
        else    if (gameState.MatNumber == 5)
        {
            FILE_NAME = "mat5.json";
        }
        else    if (gameState.MatNumber == 6)
        {
            FILE_NAME = "mat6.json";
        }
        else    if (gameState.MatNumber == 7)
        {
            FILE_NAME = "mat7.json";
        }
        else    if (gameState.MatNumber == 8)
        {
            FILE_NAME = "mat8.json";
        }
        else    if (gameState.MatNumber == 9)
        {
            FILE_NAME = "mat9.json";
        }
        else    if (gameState.MatNumber == 10)
        {
            FILE_NAME = "mat10.json";
        }
        else    if (gameState.MatNumber == 11)
        {
            FILE_NAME = "mat11.json";
        }
        else    if (gameState.MatNumber == 12)
        {
            FILE_NAME = "mat12.json";
        }
        else    if (gameState.MatNumber == 13)
        {
            FILE_NAME = "mat13.json";
        }
        // Load the JSON file using LibGDX's FileHandle.
        FileHandle fileHandle = Gdx.files.internal(FILE_NAME);

        // Create a new JsonReader and parse the JSON file.
        JsonReader jsonReader = new JsonReader();
        JsonValue jsonValue = jsonReader.parse(fileHandle);

        // Snake heads and the positions they bite down to
        snakeHeads = jsonValue.get("Snake").asIntArray();

        snakeTails = jsonValue.get("BitePos").asIntArray();

        // Ladder bottoms and the positions they climb up to
        ladderBottoms = jsonValue.get("Ladder").asIntArray();

        ladderTops = jsonValue.get("Elevation").asIntArray();

         biteSound = Gdx.audio.newSound(Gdx.files.internal("bite.mp3"));
         ladderSound = Gdx.audio.newSound(Gdx.files.internal("ladder.mp3"));
         clapSound = Gdx.audio.newSound(Gdx.files.internal("clap.mp3"));
         diceSound = Gdx.audio.newSound(Gdx.files.internal("dice.mp3"));
    }

    /**
     * Advances the turn to the next seated seat in the order 0, 1, 2, 3 and wraps to firstPlayer,
     * writing activePlayer as it goes and returning it. The blocks are not exclusive: from seat 0
     * with seat 1 empty it sets 2, and if seat 2 is empty too the seat-2 block then tries 3 and
     * otherwise firstPlayer. Example with seats 0 and 2 seated: 0 goes to 2 because 1 is none, and
     * 2 goes back to firstPlayer 0 because 3 is none.
     */
    public int ActivePlayer()
    {
        Gdx.app.error("****ActivePlayer", String.valueOf(activePlayer));
        // Seat 3 always wraps to firstPlayer, whether or not any other seat is still playing.
        if((activePlayer == 3) )
        {
            return activePlayer = firstPlayer;
        }

        if (activePlayer == 0)
        {
            if (gameState.Players[1] != GameState.PlayType.none) {
                return activePlayer = 1;
            } else {
                activePlayer = 2;
                if (gameState.Players[2] != GameState.PlayType.none) {
                    return activePlayer;
                }
            }
        }
        if (activePlayer == 1)
        {
            if (gameState.Players[2] != GameState.PlayType.none) {
                return activePlayer = 2;
            }
            else {
                if (gameState.Players[3] != GameState.PlayType.none) {
                    activePlayer = 3;
                }
                else {
                    activePlayer = firstPlayer;
                }
            }
        }
        if (activePlayer == 2)
        {
            if (gameState.Players[3] != GameState.PlayType.none) {
                return activePlayer = 3;
            }
            else {
                    return activePlayer = firstPlayer;
            }
        }
        return activePlayer;
    }


    /**
     * CurrentPosition is 0-based, so CurrentPosition + change + 1 is the landing square. A move
     * that would pass 100 is dropped and the token stays put; landing exactly on 100 finishes the
     * player. Example: at position 95 (square 96) a roll of 4 gives 100 and finishes, while a roll
     * of 5 gives 101 and changes nothing.
     */
    public void ChangePlayerPosition(int changeInPosition)
    {
        if(players[activePlayer].CurrentPosition + changeInPosition + 1 <= 100)
        {
            if(players[activePlayer].CurrentPosition + changeInPosition + 1 == 100)
            {
                if (finishRank == 1)
                {
                    winnerLabel1.setColor(GetTextColor(players[activePlayer].getName()));
                    winnerLabel1.setText(" " + String.valueOf(finishRank) + "." +  players[activePlayer].getName());
                    stage.addActor(winnerLabel1);
                    DisplayWinningEffects(winnerLabel1);
                }
                else if (finishRank == 2)
                {
                    winnerLabel2.setColor(GetTextColor(players[activePlayer].getName()));
                    winnerLabel2.setText("   " + String.valueOf(finishRank) + "." + players[activePlayer].getName());
                    stage.addActor(winnerLabel2);
                    DisplayWinningEffects(winnerLabel2);
                }
                else if (finishRank == 3)
                {
                    winnerLabel3.setColor(GetTextColor(players[activePlayer].getName()));
                    winnerLabel3.setText("     " + String.valueOf(finishRank) + "." +  players[activePlayer].getName());
                    stage.addActor(winnerLabel3);
                    DisplayWinningEffects(winnerLabel3);
                }
                else if (finishRank == 4)
                {
                    winnerLabel4.setColor(GetTextColor(players[activePlayer].getName()));
                    winnerLabel4.setText("       " + String.valueOf(finishRank) + "." +  players[activePlayer].getName());
                    stage.addActor(winnerLabel4);
                    DisplayWinningEffects(winnerLabel4);
                }
                // When finishRank reaches playerCount every starting seat has finished, so the
                // game ends and the dialog text switches to the exit message.
                if(playerCount == finishRank)
                {
                    gameOver = true;
                    dialogMessage = "Game over. Please tap exit.";
                }
                finishRank++;
                // Marking the seat none removes it from ActivePlayer's rotation; FirstNonNone then
                // recomputes firstPlayer and also resets previousPlayer, which render overwrites
                // right after this call.
                gameState.Players[activePlayer] = GameState.PlayType.none;
                FirstNonNone();
                // Both flags are set so the two effects, just moved beside the winner label, get
                // reset once their current run completes.
                ladderEffectPending = true;
                snakeEffectPending = true;

                if (gameState.Music) clapSound.play();
            }
            players[activePlayer].CurrentPosition += changeInPosition;
        }
    }


    /**
     * Places the snake effect a quarter screen right of the label's left edge and the ladder
     * effect 100 pixels past its right end, both at the label's height.
     */
    public void DisplayWinningEffects(Label label)
    {
        snakeEffect.getEmitters().first().setPosition(label.getX() + Gdx.graphics.getWidth()/4, label.getY());
        ladderEffect.getEmitters().first().setPosition(label.getX() + label.getWidth() + 100, label.getY());
    }

    /**
     * Scans seats 0 to 3 and keeps the first that is not none; if every seat is none, firstPlayer
     * keeps its previous value. previousPlayer is reset to the same seat.
     */
    public int FirstNonNone()
    {
        if(gameState.Players[0] != GameState.PlayType.none) { firstPlayer = 0; }
        else
        if(gameState.Players[1] != GameState.PlayType.none) { firstPlayer = 1; }
        else
        if(gameState.Players[2] != GameState.PlayType.none) { firstPlayer = 2; }
        else
        if(gameState.Players[3] != GameState.PlayType.none) { firstPlayer = 3; }

        previousPlayer = firstPlayer;
        return firstPlayer;
    }

    /**
     * Matches by substring on the seat name, testing red, yellow, green and blue in turn; a name
     * containing none of them gets black.
     */
    public Color GetTextColor(String playerColor)
    {
        if (playerColor.contains("RED")) return Color.RED;
            else if(playerColor.contains("YELLOW")) return Color.YELLOW;
                else if(playerColor.contains("GREEN")) return Color.GREEN;
                    else if(playerColor.contains("BLUE")) return Color.BLUE;
         return Color.BLACK;
    }

    /**
     * Loads 20 snake and 20 ladder effects from the same files as the main effects, each placed at
     * a random screen point, and starts them.
     */
    public void RandomParticleEffect()
    {
        Random random = new Random();

        for (int i=0; i<20;i++)
        {
            ParticleEffect fx = new ParticleEffect();
            fx.load(Gdx.files.internal("particles.snake"), Gdx.files.internal(""));
            fx.getEmitters().first().setPosition(random.nextInt(Gdx.graphics.getWidth()), random.nextInt(Gdx.graphics.getHeight()));
            fx.start();

            ParticleEffect fx2 = new ParticleEffect();
            fx2.load(Gdx.files.internal("particles.ladder"), Gdx.files.internal(""));
            fx2.getEmitters().first().setPosition(random.nextInt(Gdx.graphics.getWidth()), random.nextInt(Gdx.graphics.getHeight()));
            fx2.start();
        }

    }

    /**
     * Resolves any snake or ladder first, then turns the active player's 0-based position into the
     * pixel corner of its cell, with square 1 at the bottom left and rows alternating direction.
     * Example on a 1000 by 800 screen: position 13 is row 1, column 3, so x = 300 and y = 80, and
     * the odd row mirrors x to 900 - 300 = 600.
     */
    void updateTokenPosition() {
        // Handle snakes and ladders on the next (1-based) board position
        applySnakeOrLadder(players[activePlayer].CurrentPosition + 1);

        // Calculate target position on the 10x10 grid
        int targetX = (players[activePlayer].CurrentPosition % 10 )* Gdx.graphics.getWidth() / 10;
        players[activePlayer].firstTokenX = targetX;
        int targetY = Gdx.graphics.getHeight() / 10 * (players[activePlayer].CurrentPosition / 10);
        players[activePlayer].firstTokenY = targetY;

        // Odd rows run right to left
        if ((players[activePlayer].CurrentPosition / 10) % 2 != 0)
            players[activePlayer].firstTokenX = Gdx.graphics.getWidth() * 9 / 10 - players[activePlayer].firstTokenX;

    }

    /**
     * Takes a 1-based square; a snake head is checked before a ladder bottom, so a square in both
     * tables acts as a snake. On a hit the effect is placed on the cell being left, the position
     * jumps to the target, and updateTokenPosition runs again, which checks the landing square in
     * turn, so a snake tail sitting on a ladder bottom chains straight into that ladder.
     */
    void applySnakeOrLadder(int index) {
        int snakeIndex = Arrays.binarySearch(snakeHeads, index);
        if (snakeIndex >= 0) {
            // It's the head of a snake
            updateSnakeEffectPosition(players[activePlayer].CurrentPosition);
            // Tables hold 1-based squares, so one is subtracted for the 0-based CurrentPosition; a
            // tail of 7 puts the token at position 6.
            players[activePlayer].CurrentPosition = snakeTails[snakeIndex] - 1;
            updateTokenPosition();
            snakeEffectPending = true;
            if (gameState.Music) biteSound.play();
        } else {
            // Check for ladders
            int ladderIndex = Arrays.binarySearch(ladderBottoms, index);
            if (ladderIndex >= 0) {
                // It's the bottom of a ladder
                updateLadderEffectPosition(players[activePlayer].CurrentPosition);
                players[activePlayer].CurrentPosition = ladderTops[ladderIndex] - 1;
                updateTokenPosition();
                ladderEffectPending = true;
                if (gameState.Music) ladderSound.play();
            }
        }
    }

    /**
     * Uses the same cell math as updateTokenPosition, storing the corner in cellX and cellY, then
     * adds half a cell (width / 20, height / 20) to centre the effect in that cell.
     */
    void updateSnakeEffectPosition(int position) {
        // Calculate the cell of the given position
        cellX = (position % 10) * Gdx.graphics.getWidth() / 10;
        int row =  (position / 10);
        cellY = Gdx.graphics.getHeight() / 10 * row;

        if (row % 2 != 0)
        {
            cellX = Gdx.graphics.getWidth() * 9 / 10 - cellX;
        }


        // Move the particle effect to the new position
        snakeEffect.getEmitters().first().setPosition(cellX + Gdx.graphics.getWidth() / 20, cellY + Gdx.graphics.getHeight() / 20);
    }
    /**
     * Ladder counterpart of updateSnakeEffectPosition, moving ladderEffect with the same cell math
     * and half-cell offset.
     */
    void updateLadderEffectPosition(int position) {
        // Calculate the cell of the given position
        cellX = (position % 10) * Gdx.graphics.getWidth() / 10;
        int row =  (position / 10);
        cellY = Gdx.graphics.getHeight() / 10 * row;

        if (row % 2 != 0)
        {
            cellX = Gdx.graphics.getWidth() * 9 / 10 - cellX;
        }

        // Move the particle effect to the new position
        ladderEffect.getEmitters().first().setPosition(cellX + Gdx.graphics.getWidth() / 20, cellY + Gdx.graphics.getHeight() / 20);
    }
    @Override
    public void show() {

    }
    /**
     * Request flags set by a snake, a ladder or a finish, and cleared in render once the matching
     * effect completes and is reset.
     */
    boolean snakeEffectPending = false;
    boolean ladderEffectPending = false;
    /**
     * Each frame runs in this order: back-key check, board, roll resolution, die motion, shadow,
     * die and token markers, player actors, particle effects, then the stage on top, and last a
     * CPU roll when one is due.
     */
    @Override
    public void render(float delta) {

        // Catching BACK keeps Android's back key from leaving the app. While the key is held,
        // quitGameConfirm runs only while no quit dialog is on the stage.
        Gdx.input.setCatchBackKey( true );

        if( Gdx.input.isKeyPressed( Input.Keys.BACK ) && stage.getRoot().findActor("quitDialog") == null) {
           quitGameConfirm();

        }

        Gdx.gl.glClearColor(0, 0, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        batch.draw(boardTexture, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        // Control Dice motion using gestures

        TextureRegion currentFrame = diceAnimation.getKeyFrame(stateTime);

        // The frame is taken before the clock advances, and the clock moves only while rolling, so
        // a stopped die keeps showing its last face.
        if (diceRolling) { stateTime += Gdx.graphics.getDeltaTime(); }

        // Every frame scales the active seat's actor up and the previous seat's back to normal.
        players[previousPlayer].setScale(1,1);
        players[activePlayer].setScale(20,20);
        // A MACHINE in the first seat rolls by itself on the first frame.
        Boolean randomTrigger = !firstMove && !players[activePlayer].Human;
        firstMove = true;

        // showTime is stamped by touchDown, so a roll resolves on the first frame at least one
        // second after the latest touch; diceRolling is also cleared past that mark when no roll
        // is pending.
        if(TimeUtils.timeSinceMillis(showTime) > 1000)
        {

            if(diceRolling)
            {
                diceMoving = false;
                // The key-frame index runs 0..5, so the roll is diceValue + 1; index 5 is a six.
                diceValue = diceAnimation.getKeyFrameIndex(stateTime);

                ChangePlayerPosition(diceValue + 1);
                updateTokenPosition();

                // Assigned after ChangePlayerPosition because a finish calls FirstNonNone, which
                // overwrites previousPlayer.
                previousPlayer = activePlayer;

                // Rolling a 6 keeps the turn, unless that roll finished the player. Any other roll
                // passes the turn, and the next player gets an automatic roll if it is CPU-controlled.
                if (diceValue + 1 != 6 || gameState.Players[activePlayer] == GameState.PlayType.none) {
                    ActivePlayer();
                    if (!players[activePlayer].Human) { randomTrigger = true; }
                }
                else
                {
                    // A CPU that rolled a six keeps the turn and is scheduled to roll again.
                    if (!players[activePlayer].Human)
                    {
                        if(diceValue == 5)  randomTrigger = true;
                    }
                }

                    Gdx.app.error("****ActivePlayer Value", String.valueOf(diceValue+1));
                players[previousPlayer].setScale(1,1);
                players[activePlayer].setScale(20,20);
            }
            diceRolling=false;
        }

        // The die moves by one hundredth of the fling velocity per frame rather than per second,
        // so how far it slides depends on frame rate; reaching any screen edge stops it.
        if (diceMoving) {

            diceX += flingVelocityX/100;

            // Clamp the dice to the horizontal screen boundaries
            if (diceX + currentFrame.getTexture().getWidth() > Gdx.graphics.getWidth()) {
                diceX = Gdx.graphics.getWidth() - currentFrame.getTexture().getWidth();
                diceMoving = false;
            }
            // The left and top checks put the die one texture width or height in from the edge
            // rather than at zero.
            if (diceX < 0) {
                diceX = currentFrame.getTexture().getWidth();
                diceMoving = false;
            }

            diceY += flingVelocityY/100;

            // Clamp the dice to the vertical screen boundaries
            if (diceY + currentFrame.getTexture().getHeight() > Gdx.graphics.getHeight()) {
                diceY = Gdx.graphics.getHeight() - currentFrame.getTexture().getHeight();
                diceMoving = false;
            }
            if (diceY < 0) {
                diceY = currentFrame.getTexture().getHeight();
                diceMoving = false;
            }
        }

        // Draw the game elements
        batch.setColor(players[activePlayer].ActorColor);
        // The shadow sits at the bottom-left corner, tinted with the active player's colour set
        // just above. diceY comes from touch coordinates measured from the top, so the die's draw
        // call flips it with height - diceY.
        batch.draw(shadowTexture, 0, 0, currentFrame.getTexture().getWidth() * shadowScale,  currentFrame.getTexture().getHeight()* shadowScale);
        // Draw the dice at the current position (dice currentPosition may have changed due to gestures)
        batch.draw(currentFrame, diceX - currentFrame.getTexture().getWidth(), Gdx.graphics.getHeight() - diceY - currentFrame.getTexture().getWidth(), currentFrame.getTexture().getWidth() * diceScale, currentFrame.getTexture().getHeight() * diceScale);

        // Blinking is re-enabled every frame; the active marker is drawn only on frames where
        // shouldBlink, fed the frame delta, returns true.
        blinker.setBlinking(true);
        if(blinker.shouldBlink(delta)) {
            // Draw the active token with a blinking effect
            batch.draw(activeTokenTexture, players[activePlayer].firstTokenX, players[activePlayer].firstTokenY, currentFrame.getTexture().getWidth(),  currentFrame.getTexture().getHeight());
        }

        // The pointer marks the last seat to move at its cell corner, in that seat's colour.
        batch.setColor(players[previousPlayer].ActorColor);
        batch.draw(pointerTexture, players[previousPlayer].firstTokenX, players[previousPlayer].firstTokenY, currentFrame.getTexture().getWidth(),  currentFrame.getTexture().getHeight());
        // Tint goes back to white so the remaining draws in this batch are not coloured.
        batch.setColor(Color.WHITE);
        // All four seats are moved each frame toward their cell corners, including seats that are
        // none and were never added to the stage.
        players[0].MoveActor(players[0].firstTokenX,players[0].firstTokenY, diceValue);
        players[1].MoveActor(players[1].firstTokenX,players[1].firstTokenY, diceValue);
        players[2].MoveActor(players[2].firstTokenX,players[2].firstTokenY, diceValue);
        players[3].MoveActor(players[3].firstTokenX,players[3].firstTokenY, diceValue);


        snakeEffect.draw(batch, Gdx.graphics.getDeltaTime());
        ladderEffect.draw(batch, Gdx.graphics.getDeltaTime());

        batch.end();

        // A reset happens only when an effect has finished its run and a snake, ladder or finish
        // asked for it, each request giving one reset.
        if (snakeEffect.isComplete() && snakeEffectPending) {
            snakeEffect.reset(); // Reset the snake particle effect
            snakeEffectPending = false;
        }
        if (ladderEffect.isComplete() && ladderEffectPending) {
            ladderEffect.reset(); // Reset the ladder particle effect
            ladderEffectPending = false;
        }
        // The stage is drawn after the batch ends, so labels, player actors and the quit dialog
        // appear above the board and the die.
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();

        // auto generate a touch event to automatically move the CPU
        if (randomTrigger && !gameOver) {
            Thread autoMove = new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(random.nextInt(500) + 500);
                        // The roll itself runs on the render thread, which reads the same fields.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                stateTime = 0;
                                diceRolling = true;
                                // The synthetic touch lands in the top-left quarter in screen
                                // coordinates and both fling velocities are 0 to 2099, so the die
                                // slides right and down. The first fling after construction is
                                // still swallowed by firstTouchPending.
                                touchDown(random.nextInt(Gdx.graphics.getWidth()/2),random.nextInt(Gdx.graphics.getHeight()/2),0,0);
                                fling(random.nextInt(2100), random.nextInt(2100),0);
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            autoMove.start();
        }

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

    @Override
    public void dispose() {
        // Frees what the constructor and loadSLBoard loaded, including each dice face texture
        // reached through the animation's key frames.
        batch.dispose();
        boardTexture.dispose();
        tokenTexture.dispose();
        for (TextureRegion frame : diceAnimation.getKeyFrames()) frame.getTexture().dispose();
        activeTokenTexture.dispose();
        shadowTexture.dispose();
        pointerTexture.dispose();
        biteSound.dispose();
        ladderSound.dispose();
        clapSound.dispose();
        diceSound.dispose();
        skin.dispose();
        stage.dispose();
        snakeEffect.dispose();
        ladderEffect.dispose();
    }

    /**
     * Gesture callbacks other than touchDown and fling only log and return false, leaving the
     * event to the detector and other processors.
     */
    @Override
    public boolean tap(float x, float y, int count, int button) {
        Gdx.app.error("****TAP", "TAP");

        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        Gdx.app.error("****", "TOUCH DOWN3");
        return false;
    }

    /**
     * While the first fling is pending it only clears firstTouchPending. Later flings store the
     * velocity, start the die sliding, restart the roll clock and mark a roll in progress;
     * returning false leaves the event unconsumed.
     */
    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        Gdx.app.error("****TAP", "Fling");

        if(firstTouchPending) {
            Gdx.app.error("***", "FIRST TIME");
            firstTouchPending = false;
        }
        else {
            flingVelocityX = velocityX;
            flingVelocityY = velocityY;
            diceMoving = true;
            stateTime = 0f;
            Gdx.app.error("****", "Flinged - velocityX: " + velocityX + ", button: " + button);
            System.out.println("Flinged - velocityX: " + velocityX + ", button: " + button);
            System.out.println("Flinged - velocityY: " + velocityY + ", button: " + button);
            diceRolling = true;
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
    public boolean zoom(float initialDistance, float distance) {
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
     * True while the die slides after a fling; cleared when it reaches an edge or when the roll
     * resolves.
     */
    boolean diceMoving = false;

    /**
     * Any touch the stage leaves unhandled jumps the die to the touch point, stamps showTime for
     * render's one-second wait, restarts the roll clock and starts the roll, whatever seat's turn
     * it is.
     */
    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {

        Gdx.app.error("****TAP", "TOUCH DOWN");

        diceX = x;
        diceY = y;
        Gdx.app.error("**DICE VALUE**", String.valueOf(diceX) + "TOUCH DOWN" + String.valueOf(diceY));
        showTime =  TimeUtils.millis();
        stateTime = 0f;
        diceRolling = true;
        if (gameState.Music) diceSound.play();

        return false;
    }

    /**
     * Builds a modal quit dialog over the stage. exitButton (nok.png) returns to the menu and keepButton
     * (ok.png) closes the dialog. The message is dialogMessage, which changes to the exit text
     * once the game is over.
     */
    public void quitGameConfirm() {

        // Each call builds a new font, button textures, skins and background for the dialog.
        BitmapFont font = new BitmapFont(Gdx.files.internal("fonts/carterone.fnt"));


        Label.LabelStyle textStyle = new Label.LabelStyle(font,  Color.WHITE);
        Label textLabel = new Label(dialogMessage, textStyle);
        textLabel.setAlignment(Align.center);
        textLabel.setScale(2);
        textLabel.setFontScale(3);


        // Each button is a blank TextButton whose up, down, checked and over drawables are all its
        // image, darkened when pressed and lightened when checked or hovered.
        Skin exitSkin = new Skin();
        Texture exitTexture = new Texture("nok.png");
        exitTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        exitSkin.add("white",exitTexture);
        exitSkin.add("default", new BitmapFont());

        TextButton.TextButtonStyle exitButtonStyle = new TextButton.TextButtonStyle();
        exitButtonStyle.up = exitSkin.newDrawable("white");
        exitButtonStyle.down = exitSkin.newDrawable("white", Color.DARK_GRAY);
        exitButtonStyle.checked = exitSkin.newDrawable("white", Color.LIGHT_GRAY);
        exitButtonStyle.over = exitSkin.newDrawable("white", Color.LIGHT_GRAY);
        exitButtonStyle.font = font;
        exitButtonStyle.fontColor = Color.BLACK;
        exitSkin.add("default", exitButtonStyle);

        TextButton exitButton = new TextButton("",exitSkin);
        exitButton.getLabel().setFontScale(5);

        // -------------

        Skin keepSkin = new Skin();
        Texture keepTexture = new Texture("ok.png");
        keepTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        keepSkin.add("white",keepTexture);
        keepSkin.add("default", new BitmapFont());

        TextButton.TextButtonStyle keepButtonStyle = new TextButton.TextButtonStyle();
        keepButtonStyle.up = keepSkin.newDrawable("white");
        keepButtonStyle.down = keepSkin.newDrawable("white", Color.DARK_GRAY);
        keepButtonStyle.checked = keepSkin.newDrawable("white", Color.LIGHT_GRAY);
        keepButtonStyle.over = keepSkin.newDrawable("white", Color.LIGHT_GRAY);
        keepButtonStyle.font = font;
        keepButtonStyle.fontColor = Color.BLACK;
        keepSkin.add("default", keepButtonStyle);

        TextButton keepButton = new TextButton("",keepSkin);
        keepButton.getLabel().setFontScale(5);

        Skin dialogSkin = new Skin(Gdx.files.internal("uiskin.json"));


        // Preferred size ties both dimensions to screen width: half the width tall and three
        // quarters of it wide.
        final Dialog moveDialog = new Dialog("", dialogSkin) {
            @Override
            public float getPrefHeight() {
                return  Gdx.graphics.getWidth() / 2;
            }

            @Override
            public float getPrefWidth() {
                return Gdx.graphics.getWidth() * 3 / 4;
            }
        };

        moveDialog.setModal(true);
        moveDialog.setMovable(false);

        moveDialog.setResizable(false);

        // Create Buttons

        exitButton.addListener(new InputListener(){
            @Override
            public boolean  touchDown (InputEvent event, float x, float y, int pointer, int button) {
                ((Game) Gdx.app.getApplicationListener()).setScreen(new MenuScreen(game));
                // The screen switch comes before the dialog is torn down and this board disposed;
                // returning true lets the stage consume the touch so no roll starts beneath it.
                moveDialog.hide();
                moveDialog.cancel();
                moveDialog.remove();
                // Nothing returns to this board, so it is released here.
                dispose();

                return true;
            }
        });


        keepButton.addListener(new InputListener(){
            @Override
            public boolean  touchDown (InputEvent event, float x, float y, int pointer, int button) {
                // Hiding fades the dialog out and removes it from the stage, so render can open it
                // again on a later back press.
                moveDialog.cancel();
                moveDialog.hide();
                return true;
            }
        });

        Texture backgroundTexture = new Texture("background2.png");
        TextureRegion background = new TextureRegion(backgroundTexture);
        background.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        moveDialog.setBackground(new TextureRegionDrawable(background));

        // Each button is a square a quarter of the screen width on a side.
        float bwidth = Gdx.graphics.getWidth()/4;

        Table tab = new Table();
        moveDialog.getContentTable().add(textLabel).padTop(40);
        tab.add(exitButton).width(bwidth).height(bwidth);
        tab.add(keepButton).width(bwidth).height(bwidth);
        moveDialog.getButtonTable().add(tab).center().padBottom(80);
        // Centred horizontally. Its vertical position is measured down from the screen top by half
        // the dialog height; the window keeps itself within the stage, so it shows against the top.
        moveDialog.show(stage).setPosition(Gdx.graphics.getWidth()/2 - moveDialog.getWidth()/2, Gdx.graphics.getHeight() - moveDialog.getHeight()/2);
        // This name is what render's findActor checks so a held back key does not stack a second
        // dialog.
        moveDialog.setName("quitDialog");
        stage.addActor(moveDialog);
    }
}
