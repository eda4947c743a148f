// Stand-in for play-services-wearable (see Wearable.java): which nodes have an app installed. The
// paired node has both of this project's apps.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Set;

public class CapabilityClient {
    public static final int FILTER_ALL = 0;
    public static final int FILTER_REACHABLE = 1;

    CapabilityClient() {
    }

    public Task<CapabilityInfo> getCapability(String capability, int nodeFilter) {
        Set<Node> nodes = capability.startsWith("dalritix_")
                ? Collections.singleton(Wearable.PAIRED_NODE) : Collections.<Node>emptySet();
        return Tasks.forResult(new CapabilityInfo(capability, nodes));
    }
}
