package t2;

/** Listener of the titles that a station sends inside its stream. */
public interface h_2 {

    // Called on the loading thread with each new StreamTitle
    void onStreamTitle(String title);
}
