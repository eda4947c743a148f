/*
 * Enumerates two service commands: start and stop.
 */
package ai.telnonix.moment.e;

public enum ServiceAction {
    START, STOP
}
