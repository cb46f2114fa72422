// Player library stand-in (shrunk, not served): the selected tracks.
package g0;

public class g_2 {
}
