// Player library stand-in (shrunk, not served): the player's audio focus manager. No audio attributes are set (a stays null),
// so the player asks for no focus of its own.
package e;

public class d_2 {

    // The audio attributes
    public Object a;
    // The focus state, 0 when none is held
    public int d;

    // Gives up the focus
    public void a(boolean force) {
        d = 0;
    }
}
