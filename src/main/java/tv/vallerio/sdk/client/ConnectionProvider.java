package tv.vallerio.sdk.client;

import rx.Completable;
import rx.Observable;
import tv.vallerio.sdk.client.stomp.StompMessage;

/**
 * The transport under StompClient: one socket that carries STOMP frames.
 */
public interface ConnectionProvider {
    void close();

    Observable<LifecycleEvent> getLifecycleReceiver();

    boolean isConnected();

    /** Opens the connection and gives the frames that arrive on it. */
    Observable<StompMessage> messages();

    void publishCid(long cid);

    void publishEpisodeId(long episodeId);

    void reconnect();

    Observable<Void> send(StompMessage stompMessage);

    Completable writeKeep();
}
