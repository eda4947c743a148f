/*
 * Wraps the two HTTP calls of QoE reporting: policy fetches a policy description and builds a
 * Policy whose tracking holds a quality and an error entry, and send posts a JSON body. Both run
 * the request on the IO scheduler and deliver results on the UI thread.
 */
package com.naver.prismplayer.analytics.qoe

import android.net.Uri
import com.naver.prismplayer.api.Http
import com.naver.prismplayer.api.HttpResponse
import com.naver.prismplayer.api.addPop
import com.naver.prismplayer.api.parseJson
import com.naver.prismplayer.utils.observeOnUi
import com.naver.prismplayer.utils.subscribeOnIo
import io.reactivex.Single

object QoeApi {
    /**
     * Scheme of the built report URL; null falls back to https.
     */
    var preferQoeScheme: String? = null
    /**
     * True passes the policy host through authority(), which encodes it; false uses it verbatim as
     * an already-encoded authority.
     */
    var encodeHost = true

    fun policy(
        tid: String,
        tidGt: Long,
        url: String,
        qualityType: String
    ): Single<Policy> {
        val u = url.addPop()
        // The Proto header takes the scheme of the raw URL, not of the one with addPop applied,
        // defaulting to https when absent.
        val uri = Uri.parse(url)
        val scheme = uri?.scheme ?: "https"

        return Http.get(
            u,
            headers = Http.headers(contentType = "application/json;charset=UTF-8", extras = mapOf("Proto" to scheme)),
            logging = "QoE"
        ).executeAsSingle()
            .subscribeOnIo()
            .map {
                val qoePolicy = parseJson(it.body, QoePolicyResponse::class.java).qoePolicy
                val builder = Uri.Builder()
                    .scheme(preferQoeScheme ?: "https")

                if (encodeHost) {
                    builder.authority(qoePolicy.host.removeSuffix("/"))
                } else {
                    builder.encodedAuthority(qoePolicy.host.removeSuffix("/"))
                }

                builder
                    .appendEncodedPath(qoePolicy.path.removePrefix("/"))
                    .toString()
                    .let { policyUrl ->
                        val statPolicy = StatPolicy(qualityType, "", qoePolicy.timeTable, policyUrl)
                        Policy(
                            tid = tid,
                            tidgt = tidGt,
                            tracking = Tracking(
                                listOf(
                                    statPolicy.copy(type = "quality"),
                                    statPolicy.copy(type = "error")
                                )
                            )
                        )

                    }
            }.observeOnUi()
    }

    /**
     * Posts the body; a failure is resubscribed up to twice more, so at most three attempts reach
     * the server before the error is delivered.
     */
    fun send(url: String, body: String): Single<HttpResponse> {
        return Http.post(
            url.addPop(),
            headers = Http.headers(contentType = "application/json;charset=UTF-8"),
            body = body,
            logging = "QoE"
        ).executeAsSingle()
            .subscribeOnIo()
            .retry(2)
            .observeOnUi()
    }
}
