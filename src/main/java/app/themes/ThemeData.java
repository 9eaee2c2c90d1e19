/*
 * Public fields; id, together with a level number, keys the stars ScoreStore keeps.
 */
package app.themes;

import java.util.List;

/**
 * A picture theme: its id, its background and its tile images, as "drawable://name".
 */
public class ThemeData {

    public int id;
    public String backgroundImageUrl;
    public List<String> tileImageUrls;
}
