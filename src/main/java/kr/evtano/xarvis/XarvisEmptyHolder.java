/*
 * Declares an empty final class with no members or behaviour.
 */
package kr.evtano.xarvis;

public final class XarvisEmptyHolder {
}
