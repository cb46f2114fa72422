// Player library stand-in (shrunk, not served): its assertions.
package k0;

public class a_2 {

    public static void d(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
