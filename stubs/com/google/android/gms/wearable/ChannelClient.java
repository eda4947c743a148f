// Stand-in for play-services-wearable (see Wearable.java): a channel to the paired node keeps what
// is written into it, and its input stream reads that back.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ChannelClient {
    public static class Channel {
        private final String nodeId;
        private final String path;
        final ByteArrayOutputStream written = new ByteArrayOutputStream();

        Channel(String nodeId, String path) {
            this.nodeId = nodeId;
            this.path = path;
        }

        public String getNodeId() {
            return nodeId;
        }

        public String getPath() {
            return path;
        }
    }

    ChannelClient() {
    }

    public Task<Channel> openChannel(String nodeId, String path) {
        if (!Wearable.PAIRED_NODE.getId().equals(nodeId)) {
            return Tasks.forException(new IllegalArgumentException("Unknown node " + nodeId));
        }
        return Tasks.forResult(new Channel(nodeId, path));
    }

    public Task<OutputStream> getOutputStream(Channel channel) {
        return Tasks.forResult(channel.written);
    }

    public Task<InputStream> getInputStream(Channel channel) {
        return Tasks.forResult(new ByteArrayInputStream(channel.written.toByteArray()));
    }

    public Task<Void> close(Channel channel) {
        return Tasks.forResult(null);
    }
}
