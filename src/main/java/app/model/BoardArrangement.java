/*
 * Both maps are keyed by tile position. Since pairs holds each pair both ways, a walk that keeps
 * key < value visits each pair once.
 */
package app.model;

import java.util.Map;

/**
 * pairs maps each tile to its partner both ways; tileImages maps each tile to its image.
 */
public class BoardArrangement {

    public Map<Integer, Integer> pairs;
    public Map<Integer, String> tileImages;
}
