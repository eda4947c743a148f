/*
 * Declares a runnable to execute, a cancellation check and an error callback that receives an
 * exception.
 */
package ai.telnonix.moment.d;

public interface CancellableTask {

    Runnable getRunnable();

    boolean isCancelled();

    void onError(Exception e);

}
