// Player library stand-in (shrunk, not served): the load error policy.
package j0;

public class s_2 {
}
