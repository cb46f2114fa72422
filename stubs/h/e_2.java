// Player library stand-in (shrunk, not served): the extractors factory. The stand-in reads the audio bytes and drops them.
package h;

public class e_2 {
}
