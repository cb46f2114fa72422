// Player library stand-in (shrunk, not served): an audio output error.
package r;

public class a_2 extends Exception {
}
