package ai.telnonix.moment.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the cashback SDK's device API server, which can't be had here. It listens on
 * localhost and speaks the protocol as ai.telnonix.moment.http.client.ApiClient writes it: every
 * resource lives under /project/{projectId}/..., and bodies are envelopes (the text form of a
 * protobuf message). A POST keeps its envelope for that path and query; a GET answers the envelope
 * kept there, or 404 with an error body when nothing was sent for it. Point the SDK at it with the
 * system property moment.api.url = [url].
 */
class DeviceApiServer(port: Int = 0) : AutoCloseable {
    private val resources = ConcurrentHashMap<String, String>()
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    init {
        server.createContext("/project/") { exchange -> exchange.use { handle(it) } }
        server.start()
    }

    val url: String
        get() = "http://127.0.0.1:${server.address.port}"

    private fun handle(exchange: HttpExchange) {
        val key = exchange.requestURI.toString()
        when (exchange.requestMethod) {
            "POST" -> {
                val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
                resources[key] = body
                answer(exchange, 200, body)
            }
            "GET" -> {
                val body = resources[key]
                if (body == null) {
                    answer(exchange, 404, "{\"error\":{\"code\":404,\"message\":\"Not found: ${exchange.requestURI.path}\"}}")
                } else {
                    answer(exchange, 200, body)
                }
            }
            else -> answer(exchange, 405, "{\"error\":{\"code\":405,\"message\":\"Method not allowed\"}}")
        }
    }

    private fun answer(exchange: HttpExchange, status: Int, body: String) {
        val bytes = body.toByteArray(Charsets.UTF_8)
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
    }

    override fun close() {
        server.stop(0)
    }
}
