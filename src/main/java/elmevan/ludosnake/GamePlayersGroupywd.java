/*
 * Groups four token slots, null until filled, with an active flag starting off and a chosen index
 * starting at 0.
 */
package elmevan.ludosnake;

public class GamePlayersGroupywd {

    GamePlayersywd[] players;
    boolean active;
    int chosenToken;

    public GamePlayersGroupywd(){
        active = false;
        chosenToken = 0;
        players = new GamePlayersywd[4];


    }

};
