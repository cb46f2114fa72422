// Player library stand-in (shrunk, not served): holds the bandwidth meter that players share.
package c;

public class j_2 {

    public static j0.d_2 a;
}
