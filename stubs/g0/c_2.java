// Player library stand-in (shrunk, not served): the track selector. An audio stream has one track; nothing is selected.
package g0;

public class c_2 {

    public c_2(a_2.a_3 trackSelectionFactory) {
    }
}
