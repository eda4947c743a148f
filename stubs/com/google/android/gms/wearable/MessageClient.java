// Stand-in for play-services-wearable (see Wearable.java): messages to the paired node reach the
// listeners of this process on the main thread; other node ids are refused.
package com.google.android.gms.wearable;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class MessageClient {
    public interface OnMessageReceivedListener {
        void onMessageReceived(MessageEvent messageEvent);
    }

    private final List<OnMessageReceivedListener> listeners = new CopyOnWriteArrayList<>();
    private final AtomicInteger requestIds = new AtomicInteger();

    MessageClient() {
    }

    public Task<Void> addListener(OnMessageReceivedListener listener) {
        listeners.add(listener);
        return Tasks.forResult(null);
    }

    public Task<Boolean> removeListener(OnMessageReceivedListener listener) {
        return Tasks.forResult(listeners.remove(listener));
    }

    public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
        if (!Wearable.PAIRED_NODE.getId().equals(nodeId)) {
            return Tasks.forException(new IllegalArgumentException("Unknown node " + nodeId));
        }
        int requestId = requestIds.incrementAndGet();
        MessageEvent event = new MessageEvent(path, data == null ? new byte[0] : data, nodeId, requestId);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (OnMessageReceivedListener listener : listeners) {
                listener.onMessageReceived(event);
            }
        });
        return Tasks.forResult(requestId);
    }
}
