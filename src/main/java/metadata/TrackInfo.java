package metadata;

/** A track as the station names it in its stream: "Artist - Title". */
public class TrackInfo {

    public String artist;
    public String title;

    // A stream title without " - " has no artist; the whole text is the title.
    public TrackInfo(String streamTitle) {
        // Only the first " - " splits. For example, "A - B - C" gives artist "A" and title "B -
        // C". The + 3 skips the separator's three characters.
        int separator = streamTitle.indexOf(" - ");
        if (separator < 0) {
            title = streamTitle;
        } else {
            artist = streamTitle.substring(0, separator);
            title = streamTitle.substring(separator + 3);
        }
    }
}
