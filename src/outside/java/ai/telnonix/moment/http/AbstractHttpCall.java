/*
 * Base for HTTP calls that keeps the cancellation token passed at construction in a private final
 * field.
 */
package ai.telnonix.moment.http;

import com.google.android.gms.tasks.CancellationToken;

public abstract class AbstractHttpCall implements HttpCall {

    private final CancellationToken cancellationToken;

    protected AbstractHttpCall(CancellationToken cancellationToken) {
        this.cancellationToken = cancellationToken;
    }

}
