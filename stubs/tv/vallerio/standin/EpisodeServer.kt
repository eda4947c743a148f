// Stand-in for the live-episode backend of tv.vallerio.sdk, which can't be had here: its HTTP api
// (SDK settings, the on-air check, client logs) and its STOMP chat socket, on localhost. It speaks
// the frames as the SDK's client writes them (STOMP 1.2 framing, BSON bodies, the "code" and
// "message-id" headers) and keeps the episodes' state: who joined, the chat, the user count.
// Point the SDK at it with -Djamsdk.host=<apiUrl>.
package tv.vallerio.standin

import com.fasterxml.jackson.databind.ObjectMapper
import com.sun.net.httpserver.HttpServer
import de.undercouch.bson4jackson.BsonFactory
import io.netty.bootstrap.ServerBootstrap
import io.netty.buffer.ByteBufUtil
import io.netty.channel.Channel
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInitializer
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.SocketChannel
import io.netty.channel.socket.nio.NioServerSocketChannel
import io.netty.handler.codec.stomp.DefaultStompFrame
import io.netty.handler.codec.stomp.StompCommand
import io.netty.handler.codec.stomp.StompFrame
import io.netty.handler.codec.stomp.StompHeaders
import io.netty.handler.codec.stomp.StompSubframeAggregator
import io.netty.handler.codec.stomp.StompSubframeDecoder
import io.netty.handler.codec.stomp.StompSubframeEncoder
import java.io.Closeable
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import tv.vallerio.sdk.protocol.ChatCommand

class EpisodeServer : Closeable {

    /** One episode: what it shows, whether it is on air, and who is in it. */
    class Episode(val id: Long, val screen: Map<String, Any?>, val shareUrl: String? = null) {
        @Volatile var onAir = true
        val cid: Long = id * 1000
        val members = CopyOnWriteArrayList<Session>()
        val chat = CopyOnWriteArrayList<Map<String, Any?>>()
        val blockedKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()
        /** The codes of the pushed events that clients acknowledged (quack). */
        val quacks = CopyOnWriteArrayList<Int>()
    }

    /** One connected client, known after CONNECT. */
    class Session(val channel: Channel) {
        var uniqueKey: String? = null
        var name: String? = null
        var episode: Episode? = null
    }

    private val bson = ObjectMapper(BsonFactory())
    private val json = ObjectMapper()
    private val episodes = ConcurrentHashMap<Long, Episode>()
    private val sessions = ConcurrentHashMap<Channel, Session>()
    private val lids = AtomicLong()
    private val group = NioEventLoopGroup(2)
    private lateinit var serverChannel: Channel
    private lateinit var http: HttpServer

    /** Every client log the api received, as "action uniqueKey body". */
    val logs = CopyOnWriteArrayList<String>()

    val stompPort: Int get() = (serverChannel.localAddress() as InetSocketAddress).port
    val apiUrl: String get() = "http://127.0.0.1:${http.address.port}/"

    fun addEpisode(episode: Episode): Episode = episode.also { episodes[it.id] = it }

    fun episode(id: Long): Episode? = episodes[id]

    fun sessions(): List<Session> = sessions.values.toList()

    fun start(): EpisodeServer {
        serverChannel = ServerBootstrap()
            .group(group)
            .channel(NioServerSocketChannel::class.java)
            .childHandler(object : ChannelInitializer<SocketChannel>() {
                override fun initChannel(ch: SocketChannel) {
                    ch.pipeline()
                        .addLast(StompSubframeDecoder())
                        .addLast(StompSubframeEncoder())
                        .addLast(StompSubframeAggregator(1048576))
                        .addLast(FrameHandler())
                }
            })
            .bind("127.0.0.1", 0).sync().channel()
        http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { exchange ->
            val path = exchange.requestURI.path.trim().trimEnd('/')
            val parts = path.split('/').filter { it.isNotEmpty() }
            val (code, body) = when {
                parts.take(2) == listOf("sdk", "settings") -> 200 to mapOf(
                    "sessionHosts" to listOf("127.0.0.1:$stompPort"), "settingsChecksum" to 1, "zoneId" to 0)
                parts.size == 4 && parts[0] == "sdk" && parts[1] == "episodes" && parts[3] == "ongoing" -> {
                    val episode = parts[2].toLongOrNull()?.let { episodes[it] }
                    if (episode != null && episode.onAir) 200 to mapOf("_s" to 0) else 404 to mapOf("_s" to -10005)
                }
                parts.firstOrNull() == "sdkLogs" && parts.size >= 5 -> {
                    logs.add("${parts[4]} ${parts[2]} " + exchange.requestBody.readBytes().toString(Charsets.UTF_8))
                    200 to mapOf("_s" to 0)
                }
                else -> 404 to mapOf("_s" to -500)
            }
            val bytes = json.writeValueAsBytes(body)
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        http.start()
        return this
    }

    /** Pushes an operator's event (a command of the *_RECEIVE kind) to everyone in the episode. */
    fun push(episodeId: Long, command: ChatCommand, body: Map<String, Any?>) {
        episodes[episodeId]?.members?.forEach { send(it.channel, StompCommand.MESSAGE, command, null, body) }
    }

    /** Ends the episode: it goes off air and its members are told. */
    fun endEpisode(episodeId: Long) {
        val episode = episodes[episodeId] ?: return
        episode.onAir = false
        push(episodeId, ChatCommand.SDK_END_EPISODE_RECEIVE, mapOf("episodeId" to episodeId))
    }

    /** Closes every client connection, as a network loss would. */
    fun dropConnections() {
        sessions.keys.forEach { it.close() }
    }

    override fun close() {
        http.stop(0)
        serverChannel.close().sync()
        group.shutdownGracefully(0, 1, java.util.concurrent.TimeUnit.SECONDS)
    }

    private fun send(channel: Channel, command: StompCommand, code: ChatCommand?, messageId: String?, body: Map<String, Any?>?) {
        val frame = DefaultStompFrame(command)
        if (code != null) frame.headers().set("code", code.codeAsString)
        if (messageId != null) frame.headers().set(StompHeaders.MESSAGE_ID, messageId)
        frame.headers().set("timestamp", System.currentTimeMillis().toString())
        if (body != null) {
            val bytes = bson.writeValueAsBytes(body)
            frame.content().writeBytes(bytes)
            frame.headers().set(StompHeaders.CONTENT_LENGTH, bytes.size.toString())
        }
        channel.writeAndFlush(frame)
    }

    private fun userCount(episode: Episode) =
        push(episode.id, ChatCommand.SDK_EPISODE_USER_COUNT_RECEIVE, mapOf("episodeId" to episode.id, "episodeUserCount" to episode.members.size))

    private fun leave(session: Session) {
        val episode = session.episode ?: return
        episode.members.remove(session)
        session.episode = null
        userCount(episode)
    }

    private inner class FrameHandler : SimpleChannelInboundHandler<StompFrame>() {
        override fun channelInactive(ctx: ChannelHandlerContext) {
            sessions.remove(ctx.channel())?.let { leave(it) }
        }

        override fun channelRead0(ctx: ChannelHandlerContext, frame: StompFrame) {
            val channel = ctx.channel()
            when (frame.command()) {
                StompCommand.CONNECT, StompCommand.STOMP -> {
                    val key = frame.headers().getAsString("sdk-uniqueKey")
                    if (key.isNullOrEmpty() || frame.headers().getAsString("serviceCode").isNullOrEmpty()) {
                        send(channel, StompCommand.ERROR, null, null, mapOf("_s" to -510, "_e" to "serviceCode and sdk-uniqueKey are required"))
                        channel.close()
                        return
                    }
                    sessions[channel] = Session(channel).apply {
                        uniqueKey = key
                        name = frame.headers().getAsString("sdk-name")
                    }
                    // The client drops a socket that reads nothing for 10 s: it is asked for a KEEP
                    // every 3 s, and each KEEP is answered with ALIVE.
                    val connected = DefaultStompFrame(StompCommand.CONNECTED)
                    connected.headers().set(StompHeaders.VERSION, "1.2").set(StompHeaders.HEART_BEAT, "0,3000")
                    channel.writeAndFlush(connected)
                }
                StompCommand.KEEP -> channel.writeAndFlush(DefaultStompFrame(StompCommand.ALIVE))
                StompCommand.DISCONNECT -> {
                    sessions.remove(channel)?.let { leave(it) }
                    val receipt = frame.headers().getAsString(StompHeaders.RECEIPT)
                    if (receipt != null) {
                        val reply = DefaultStompFrame(StompCommand.RECEIPT)
                        reply.headers().set(StompHeaders.RECEIPT_ID, receipt)
                        channel.writeAndFlush(reply).addListener { channel.close() }
                    } else {
                        channel.close()
                    }
                }
                StompCommand.SEND -> {
                    val session = sessions[channel] ?: return
                    val command = ChatCommand.of(frame.headers().getAsString("code")?.toIntOrNull())
                    val messageId = frame.headers().getAsString(StompHeaders.MESSAGE_ID)
                    @Suppress("UNCHECKED_CAST")
                    val body = if (frame.content().isReadable)
                        bson.readValue(ByteBufUtil.getBytes(frame.content()), Map::class.java) as Map<String, Any?>
                    else emptyMap()
                    if (command == null) {
                        send(channel, StompCommand.ERROR, null, messageId, mapOf("_s" to -510, "_e" to "unknown code"))
                        return
                    }
                    val reply = handle(session, command, body) ?: return
                    send(channel, StompCommand.MESSAGE, command, messageId, reply)
                }
                else -> Unit
            }
        }
    }

    /** The reply to one request, or null for a command that gets none. */
    private fun handle(session: Session, command: ChatCommand, body: Map<String, Any?>): Map<String, Any?>? {
        val episodeId = (body["episodeId"] as? Number)?.toLong() ?: session.episode?.id ?: 0L
        return when (command) {
            ChatCommand.SDK_JOIN_EPISODE -> {
                val episode = episodes[episodeId] ?: return mapOf("_s" to -10004, "_e" to "episode not found")
                if (!episode.onAir) return mapOf("_s" to -10005, "_e" to "episode not on air")
                if (session.episode !== episode) {
                    session.episode?.let { leave(session) }
                    session.episode = episode
                    episode.members.add(session)
                }
                mapOf(
                    "_s" to 0, "c" to episode.cid, "episodeId" to episode.id, "nickname" to (session.name ?: "Jam"),
                    "screen" to episode.screen, "episodeUserCount" to episode.members.size, "shareUrl" to episode.shareUrl,
                    "chatBlocked" to episode.blockedKeys.contains(session.uniqueKey)
                ).also { userCount(episode) }
            }
            ChatCommand.SDK_LEAVE_EPISODE -> {
                leave(session)
                mapOf("_s" to 0, "episodeId" to episodeId)
            }
            ChatCommand.SDK_WRITE -> {
                val episode = session.episode ?: return mapOf("_s" to -510, "_e" to "not in an episode")
                if (episode.blockedKeys.contains(session.uniqueKey)) return mapOf("_s" to 0, "chatBlocked" to true)
                val lid = lids.incrementAndGet()
                val chatLog = mapOf(
                    "l" to lid, "c" to episode.cid, "n" to session.name, "msg" to body["msg"],
                    "i" to session.uniqueKey, "tid" to body["tid"]
                ).filterValues { it != null }
                episode.chat.add(chatLog)
                push(episode.id, ChatCommand.SDK_WRITE_RECEIVE, mapOf("cl" to chatLog, "sck" to episode.chat.size))
                mapOf("_s" to 0, "l" to lid)
            }
            ChatCommand.SDK_SYNC_LIVE -> mapOf("_s" to 0, "sstamp" to System.currentTimeMillis(), "cstamp" to body["cstamp"])
            ChatCommand.SDK_GET_EPISODE_EVENTS -> mapOf("_s" to 0, "episodeEvents" to emptyList<Any>())
            ChatCommand.SDK_GET_EPISODE_GOODS -> mapOf("_s" to 0, "episodeGoods" to mapOf("goods" to emptyList<Any>()))
            ChatCommand.SDK_QUACK -> {
                (body["chatCommand"] as? Number)?.let { episodes[episodeId]?.quacks?.add(it.toInt()) }
                null
            }
            else -> mapOf("_s" to -510, "_e" to "not a request")
        }
    }
}
