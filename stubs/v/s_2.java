// Player library stand-in (shrunk, not served): the track groups.
package v;

public class s_2 {
}
