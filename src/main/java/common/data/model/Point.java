/*
 * Mutable pair of integer x and y coordinates.
 */
package common.data.model;

public final class Point {
    public int x;
    public int y;
}
