/*
 * Declares an empty interface with no methods.
 */
package ai.telnonix.moment.http.raw;

public interface RawBody {

}
