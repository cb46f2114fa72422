// Player library stand-in (shrunk, not served): decoder counters.
package c;

public class n_2 {
}
