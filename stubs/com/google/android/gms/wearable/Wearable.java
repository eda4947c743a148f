// Stand-in for the Wearable data layer of play-services-wearable, whose clients need Google Play
// services on a paired device and can't run on this host. This host plays both ends of the link: it
// has one paired, nearby node that advertises the phone and watch apps; a message sent to that
// node reaches the listeners registered in this process; what is written into a channel can be
// read back from it.
package com.google.android.gms.wearable;

import android.content.Context;

public class Wearable {
    static final Node PAIRED_NODE = new Node("paired-node", "Paired device");

    private static final MessageClient MESSAGE_CLIENT = new MessageClient();
    private static final NodeClient NODE_CLIENT = new NodeClient();
    private static final CapabilityClient CAPABILITY_CLIENT = new CapabilityClient();
    private static final ChannelClient CHANNEL_CLIENT = new ChannelClient();

    public static MessageClient getMessageClient(Context context) {
        return MESSAGE_CLIENT;
    }

    public static NodeClient getNodeClient(Context context) {
        return NODE_CLIENT;
    }

    public static CapabilityClient getCapabilityClient(Context context) {
        return CAPABILITY_CLIENT;
    }

    public static ChannelClient getChannelClient(Context context) {
        return CHANNEL_CLIENT;
    }
}
