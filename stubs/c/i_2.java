// Player library stand-in (shrunk, not served): a playback error.
package c;

public class i_2 extends Exception {

    public i_2(Throwable cause) {
        super(cause);
    }
}
