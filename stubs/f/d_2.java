// Player library stand-in (shrunk, not served): a media format.
package f;

public class d_2 {
}
