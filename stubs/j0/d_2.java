// Player library stand-in (shrunk, not served): the bandwidth meter.
package j0;

public interface d_2 {
}
