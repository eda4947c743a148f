/*
 * Mutable record of coordinates, depth, mode, index and two char tags.
 */
package common.data.model;

public final class Geometry {
    public int x;
    public int y;
    public int depth;
    public int mode;
    public char kind;
    public char tag;
    public int index;
}
