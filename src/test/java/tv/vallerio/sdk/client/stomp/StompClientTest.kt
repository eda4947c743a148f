/*
 * Checks how StompClient handles sends made before its transport is connected, using a fake
 * Transport that records each frame handed to send and counts reconnect calls. The test pushes a
 * CONNECTED frame through the fake's frames subject as the broker's reply. It then expects the
 * held sends to leave in the order they were made, and later sends to go out at once.
 */
package tv.vallerio.sdk.client.stomp

import io.netty.handler.codec.stomp.StompCommand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.Completable
import rx.Observable
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import tv.vallerio.sdk.client.ConnectionProvider
import tv.vallerio.sdk.client.LifecycleEvent
import tv.vallerio.sdk.protocol.ChatCommand

@RunWith(RobolectricTestRunner::class)
class StompClientTest {
    /** A transport whose connection state and incoming frames the test drives. */
    private class Transport : ConnectionProvider {
        val frames: PublishSubject<StompMessage> = PublishSubject.create()
        /**
         * A BehaviorSubject replays its latest event to each new subscriber, so the client sees
         * CLOSED as soon as it subscribes.
         */
        val lifecycle: BehaviorSubject<LifecycleEvent> = BehaviorSubject.create(LifecycleEvent(LifecycleEvent.Type.CLOSED))
        val sent = mutableListOf<StompMessage>()
        /**
         * This is what isConnected reports. It stays false until the test sets it, so sends made
         * before then cannot go straight out.
         */
        var connected = false
        var reconnects = 0
        override fun close() {}
        override fun getLifecycleReceiver(): Observable<LifecycleEvent> = lifecycle
        override fun isConnected() = connected
        override fun messages(): Observable<StompMessage> = frames
        override fun publishCid(cid: Long) {}
        override fun publishEpisodeId(episodeId: Long) {}
        override fun reconnect() { reconnects++ }
        /**
         * Each frame is recorded, and an empty Observable completes at once with no items.
         */
        override fun send(stompMessage: StompMessage): Observable<Void> { sent.add(stompMessage); return Observable.empty() }
        override fun writeKeep(): Completable = Completable.complete()
    }

    /**
     * The only header, "code", carries the command code. The test expects the client to choose
     * between reconnecting, waiting and dropping by this value.
     */
    private fun request(code: String) = StompMessage(StompCommand.SEND, listOf(StompHeader("code", code)))

    @Test
    fun sendsWhileNotConnectedWaitForTheConnectionByCommand() {
        val transport = Transport()
        val client = StompClient(transport)
        client.connect(null)

        // A chat write asks the transport to reconnect and waits; a join only waits; an unknown
        // command is dropped.
        client.send(request(ChatCommand.SDK_WRITE.codeAsString)).subscribe()
        client.send(request(ChatCommand.SDK_JOIN_EPISODE.codeAsString)).subscribe()
        var unknownCompleted = false
        // The third callback runs only on completion. The assertion below therefore shows that the
        // unknown code completes without ever reaching the transport.
        client.send(request("99999")).subscribe({}, {}, { unknownCompleted = true })
        // Exactly one reconnect: only the chat write asks for it, and the join and the unknown
        // code add none.
        assertEquals(1, transport.reconnects)
        assertTrue(transport.sent.isEmpty())
        assertTrue(unknownCompleted)

        // The flag is set before the frame is pushed, so the transport already reports connected
        // while the client handles CONNECTED.
        transport.connected = true
        transport.frames.onNext(StompMessage(StompCommand.CONNECTED, emptyList()))

        assertTrue(client.isConnected())
        // The write and the join leave in the order they were sent, and the dropped unknown code
        // never appears.
        assertEquals(listOf(ChatCommand.SDK_WRITE.codeAsString, ChatCommand.SDK_JOIN_EPISODE.codeAsString), transport.sent.map { it.codeAsString })

        // Once connected, a send goes straight out.
        client.send(request(ChatCommand.SDK_LEAVE_EPISODE.codeAsString)).subscribe()
        // Three frames: the two held sends plus the leave, which did not wait.
        assertEquals(3, transport.sent.size)
    }
}
