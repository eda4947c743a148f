// Stand-in for play-services-wearable (see Wearable.java): one message as its listener gets it.
package com.google.android.gms.wearable;

public class MessageEvent {
    private final String path;
    private final byte[] data;
    private final String sourceNodeId;
    private final int requestId;

    MessageEvent(String path, byte[] data, String sourceNodeId, int requestId) {
        this.path = path;
        this.data = data;
        this.sourceNodeId = sourceNodeId;
        this.requestId = requestId;
    }

    public String getPath() {
        return path;
    }

    public byte[] getData() {
        return data;
    }

    public String getSourceNodeId() {
        return sourceNodeId;
    }

    public int getRequestId() {
        return requestId;
    }
}
