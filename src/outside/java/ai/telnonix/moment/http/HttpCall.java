/*
 * Declares an HTTP call that exposes a Play services task producing a raw response, plus a factory
 * that builds calls from cancellation tokens.
 */
package ai.telnonix.moment.http;

import ai.telnonix.moment.http.raw.RawResponse;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;

public interface HttpCall {

    interface Factory {

        HttpCall create(CancellationToken cancellationToken);

    }

    Task<RawResponse> getTask();

}
