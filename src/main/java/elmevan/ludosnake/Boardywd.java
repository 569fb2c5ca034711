/*
 * The constructor builds the grid cell of every square key, and the colour paths are arrays of
 * those keys. FillMapForPosition reads Gdx.graphics, so it must run once the screen size is known,
 * and BoardMap stays empty until then. Paths, safe squares and yard squares are plain keys that
 * index both maps.
 */
package elmevan.ludosnake;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;

/**
 * The Ludo board: a 15 x 15 grid of squares over the whole screen, row 0 at the bottom. Green's
 * yard is top left, blue's top right, yellow's bottom right and red's bottom left; tokens go round
 * clockwise. Square keys: 1-52 the shared track from green's start square, 1c1-1c4 the yard squares
 * and 2c1-2c5 the home column of colour c (1 green, 2 blue, 3 yellow, 4 red), 300 home in the centre.
 */
public class Boardywd {

    public HashMap<Integer, Vector2> BoardMap = new HashMap<>();
    /**
     * Grid cell of every square key; only the constructor fills it.
     */
    HashMap<Integer, LocationObjectywd> cells = new HashMap<>();

    // Index 0 is the colour's start square, 0-50 its way round the track, 51-55 its home column
    // and 56 home.
    public int[] greenPath = path(0), bluePath = path(1), yellowPath = path(2), redPath = path(3);

    // The four start squares, the four star squares and home, which all colours share.
    public int[] safePositions = {1, 14, 27, 40, 9, 22, 35, 48, 300};

    // The yard square each token starts on, by colour (0 green, 1 blue, 2 red, 3 yellow).
    public int[][] homePositions = {{111, 112, 113, 114}, {121, 122, 123, 124},
            {141, 142, 143, 144}, {133, 131, 132, 134}};

    public Boardywd() {
        // The whole track from green's start square as runs of squares: column step, row step,
        // count.
        int[][] runs = {{1, 0, 4}, {1, 1, 1}, {0, 1, 5}, {1, 0, 2}, {0, -1, 5}, {1, -1, 1}, {1, 0, 5},
                {0, -1, 2}, {-1, 0, 5}, {-1, -1, 1}, {0, -1, 5}, {-1, 0, 2}, {0, 1, 5}, {-1, 1, 1},
                {-1, 0, 5}, {0, 1, 2}};
        // The walk starts on key 1 at row 8, column 1, and each step of a run adds the next key,
        // so the sixteen runs' 51 steps give keys 2-52.
        int column = 1, row = 8, key = 1;
        cells.put(key, new LocationObjectywd(row, column));
        for (int[] run : runs) {
            for (int i = 0; i < run[2]; i++) {
                column += run[0];
                row += run[1];
                cells.put(++key, new LocationObjectywd(row, column));
            }
        }
        int[][] yard = {{13, 1}, {13, 4}, {10, 1}, {10, 4}};
        for (int colour = 0; colour < 4; colour++) {
            for (int i = 0; i < 4; i++) {
                // Yard keys are 110 + 10 * colour + slot: colour 1 gives 121-124, green's yard
                // cells turned one quarter.
                cells.put(110 + 10 * colour + i + 1, turn(yard[i][0], yard[i][1], colour));
            }
            for (int i = 1; i <= 5; i++) {
                // Home column keys: colour 0 gives 211-215 on row 7, columns 1-5.
                cells.put(200 + 10 * (colour + 1) + i, turn(7, i, colour));
            }
        }
        cells.put(300, new LocationObjectywd(7, 7));
    }

    // Green's square at row, column turned clockwise a quarter of the board for each later colour.
    private static LocationObjectywd turn(int row, int column, int quarters) {
        for (int q = 0; q < quarters; q++) {
            int r = row;
            // One quarter maps (row, column) to (14 - column, row): green's yard cell (13, 1)
            // becomes (13, 13), blue's top right corner, and after two quarters it becomes (1,
            // 13), yellow's.
            row = 14 - column;
            column = r;
        }
        return new LocationObjectywd(row, column);
    }

    private static int[] path(int quarter) {
        int[] path = new int[57];
        for (int i = 0; i <= 50; i++) {
            // Wraps past key 52 to 1: quarter 1 starts at 14, and its index 50 is (13 + 50) % 52 +
            // 1 = 12, the square before its start.
            path[i] = (13 * quarter + i) % 52 + 1;
        }
        for (int i = 51; i <= 55; i++) {
            // Index 51 gives 201 + 10 * (quarter + 1); for green that is 211.
            path[i] = 200 + 10 * (quarter + 1) + i - 50;
        }
        path[56] = 300;
        return path;
    }

    // Screen position of every square's lower left corner; a square is width/15 by height/15.
    public void FillMapForPosition() {
        for (java.util.Map.Entry<Integer, LocationObjectywd> square : cells.entrySet()) {
            LocationObjectywd cell = square.getValue();
            // Integer arithmetic, so positions truncate: on a 540 x 960 screen, column 7, row 7
            // lands at (252, 448). Calling again overwrites each entry with the current size.
            BoardMap.put(square.getKey(), new Vector2(cell.column * Gdx.graphics.getWidth() / 15,
                    cell.row * Gdx.graphics.getHeight() / 15));
        }
    }
}
