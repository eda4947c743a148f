// Stand-in for play-services-wearable (see Wearable.java): the connected nodes.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;

public class NodeClient {
    NodeClient() {
    }

    public Task<List<Node>> getConnectedNodes() {
        // Always only the paired node here.
        return Tasks.forResult(Collections.singletonList(Wearable.PAIRED_NODE));
    }
}
