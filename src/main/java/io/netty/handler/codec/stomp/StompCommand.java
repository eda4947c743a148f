package io.netty.handler.codec.stomp;

/**
 * STOMP commands. The project's own copy of the codec's command list: beside the STOMP 1.2
 * commands it carries KEEP (the client's keep-alive frame) and ALIVE (the server's answer to it).
 */
public enum StompCommand {
    STOMP,
    CONNECT,
    CONNECTED,
    SEND,
    SUBSCRIBE,
    UNSUBSCRIBE,
    ACK,
    NACK,
    BEGIN,
    ABORT,
    COMMIT,
    DISCONNECT,
    MESSAGE,
    RECEIPT,
    ERROR,
    KEEP,
    ALIVE,
    UNKNOWN
}
