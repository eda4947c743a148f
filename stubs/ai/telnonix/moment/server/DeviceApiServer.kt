package ai.telnonix.moment.server

import ai.telnonix.moment.proto.AddEventLogRequest
import ai.telnonix.moment.proto.EventType
import ai.telnonix.moment.proto.ListCashbackProgramResponse
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the cashback SDK's device API server, which can't be had here. It listens on
 * localhost and speaks the protocol as ai.telnonix.moment.http.client.ApiClient writes it: every
 * resource lives under /project/{projectId}/..., and bodies are envelopes (the text form of a
 * protobuf message). A POST keeps its envelope for that path and query; a GET answers the envelope
 * kept there, or 404 with an error body when nothing was sent for it. Point the SDK at it with the
 * system property moment.api.url = [url]. A matched app use that the SDK logs is granted as a cashback (grantCashback).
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
                if (key.endsWith("/event_log")) grantCashback(key.removeSuffix("/event_log"), body)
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

    /**
     * The cashback platform's part: a user's matched app use (a BUSINESS_ENTER event log) at a business whose program
     * is active becomes a cashback to be credited (CREATED), which the platform reports to the app's backend, the
     * log that the app's history reads (user/fairy/log on the server named by the system property dalritix.server).
     */
    private fun grantCashback(project: String, body: String) {
        val log = AddEventLogRequest.parseFrom(Base64.getDecoder().decode(body.trim()))
        if (log.eventLog.type != EventType.BUSINESS_ENTER) return
        val businessId = log.eventLog.paramsMap["business_id"] ?: return
        val programs = resources["$project/device_cashback_program"] ?: return
        val program = ListCashbackProgramResponse.parseFrom(Base64.getDecoder().decode(programs.trim())).cashbackProgramList
            .firstOrNull { it.businessId == businessId && (it.productsList.firstOrNull()?.endDateTimestampMillis ?: 0L) > log.eventLog.timestamp }
            ?: return
        val backend = System.getProperty("dalritix.server") ?: return
        val cashback = JsonObject().apply {
            addProperty("transactionId", "${log.userId}-${log.eventLog.timestamp}")
            addProperty("businessId", businessId)
            addProperty("businessName", program.businessName)
            addProperty("businessImageUrl", program.businessImageUrl)
            addProperty("point", program.productsList[0].commission.amount.toDoubleOrNull()?.toInt() ?: 0)
            addProperty("transactionStatus", "CREATED")
            addProperty("userId", log.userId)
        }
        val connection = URL("$backend/v1/user/fairy/log").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(cashback.toString().toByteArray()) }
        connection.responseCode
        connection.disconnect()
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
