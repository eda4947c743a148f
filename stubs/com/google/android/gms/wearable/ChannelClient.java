// Stand-in for play-services-wearable (see Wearable.java): a channel to the paired node keeps what
// is written into it, and its input stream reads that back; the registered callbacks (the other
// end's listeners) are told when the writer closes it.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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

    public abstract static class ChannelCallback {
        public void onChannelClosed(Channel channel, int closeReason, int appSpecificErrorCode) {
        }
    }

    private final List<ChannelCallback> callbacks = new CopyOnWriteArrayList<>();

    ChannelClient() {
    }

    public Task<Void> registerChannelCallback(ChannelCallback callback) {
        callbacks.add(callback);
        return Tasks.forResult(null);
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
        // Unlike the SDK, whose input stream carries what the other node sends, this reads back a
        // copy of the bytes written to this same channel so far, and later writes are not seen.
        return Tasks.forResult(new ByteArrayInputStream(channel.written.toByteArray()));
    }

    public Task<Void> close(Channel channel) {
        for (ChannelCallback callback : callbacks) {
            callback.onChannelClosed(channel, 0, 0);
        }
        return Tasks.forResult(null);
    }
}
