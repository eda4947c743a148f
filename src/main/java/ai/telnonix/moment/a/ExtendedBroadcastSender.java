/*
 * Extends the broadcast sender interface without adding any methods of its own.
 */
package ai.telnonix.moment.a;

public interface ExtendedBroadcastSender extends BroadcastSender {

}
