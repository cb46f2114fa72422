// Player library stand-in (shrunk, not served): a timeline.
package c;

public class f0_2 {
}
