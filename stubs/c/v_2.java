// Player library stand-in (shrunk, not served): playback parameters.
package c;

public class v_2 {
}
