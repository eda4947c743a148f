/*
 * Extends the base text provider interface without adding members.
 */
package ai.telnonix.moment.http.d;

public interface ExtendedTextProvider extends BaseTextProvider {

}
