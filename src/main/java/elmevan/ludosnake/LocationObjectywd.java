package elmevan.ludosnake;

/**
 * Holds a board cell as a row and column pair.
 */
public class LocationObjectywd {

    LocationObjectywd(int Lrow, int Lcolumn){

        row = Lrow;
        column = Lcolumn;
    };
    int row;
    int column;

};
