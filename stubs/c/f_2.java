// Player library stand-in (shrunk, not served): load control.
package c;

public class f_2 {
}
