/*
 * Wraps one Play services cancellation token, which is fixed at construction and exposed through a
 * getter; a null token is stored as given.
 */
package ai.telnonix.moment.d;

import com.google.android.gms.tasks.CancellationToken;

public class CancellationHolder {

    private final CancellationToken cancellationToken;

    public CancellationHolder(CancellationToken cancellationToken) {
        this.cancellationToken = cancellationToken;
    }

    public CancellationToken getCancellationToken() {
        return cancellationToken;
    }

}
