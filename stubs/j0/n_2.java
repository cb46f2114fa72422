// Player library stand-in (shrunk, not served): the default bandwidth meter and its builder.
package j0;

public class n_2 implements d_2 {

    public static class b_2 {

        public n_2 a() {
            return new n_2();
        }
    }
}
