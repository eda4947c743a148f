/*
 * Mutable holder pairing a character with an integer count.
 */
package common.data.model;

public final class CharCell {
    public char symbol;
    public int count;
}
