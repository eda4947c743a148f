/*
 * Declares an empty interface with no methods.
 */
package ai.telnonix.moment.c;

public interface Tagged {

}
