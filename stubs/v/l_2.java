// Player library stand-in (shrunk, not served): the listener of a media source's events, with its load information.
package v;

public interface l_2 {

    class b_2 {
    }

    class c_2 {
    }
}
