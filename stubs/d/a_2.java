// Player library stand-in (shrunk, not served): the analytics collector and its listeners.
package d;

import java.util.concurrent.CopyOnWriteArrayList;

public class a_2 implements v.l_2 {

    public final CopyOnWriteArrayList<d.b_2> a = new CopyOnWriteArrayList<>();

    // Resets what was collected for the previous media source; this stand-in collects nothing
    public void F() {
    }

    public static class a_3 {
    }
}
