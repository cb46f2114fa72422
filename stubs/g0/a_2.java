// Player library stand-in (shrunk, not served): the adaptive track selection and its factory.
package g0;

public class a_2 {

    public static class a_3 {

        public a_3(j0.n_2 bandwidthMeter) {
        }
    }
}
