package elmevan.ludosnake;

/**
 * Shared game settings: music on, not finished, two players, and a PlayType array left null until
 * set.
 */
public class GameState {

    public boolean Music = true;
    public boolean Finished = false;
    public int MatNumber ;
    public int selectedTokens = 0;
    public int NoOfPlayers = 2;
    public enum PlayType {
        none,
        human,
        cpu,
    };
    public PlayType [] Players;


}
