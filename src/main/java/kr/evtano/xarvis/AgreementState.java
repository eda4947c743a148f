/*
 * Holds one process-wide agreement flag, false until code sets it.
 */
package kr.evtano.xarvis;

public abstract class AgreementState {

    public static boolean agreed = false;
}
