/*
 * Converts between media3 DataSpec and DataInterceptor.Request, so an interceptor can see and
 * rewrite a request and the result can be opened upstream. Fields with no slot in Request go into
 * extras under fixed keys, and dataSpecOf reads those keys back.
 */
@file:JvmName("DataInterceptorSourceKt")

package com.naver.prismplayer.player.upstream

import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSpec
import com.naver.prismplayer.player.DataInterceptor
import com.naver.prismplayer.utils.upperCase

@OptIn(UnstableApi::class)
internal fun dataInterceptorRequestOf(dataSpec: DataSpec, userData: Map<String, Any?>): DataInterceptor.Request {
    return DataInterceptor.Request(
        uri = dataSpec.uri,
        httpMethod = runCatching { dataSpec.httpMethodString }.getOrNull(),
        body = dataSpec.httpBody,
        headers = dataSpec.httpRequestHeaders.toMap(),
        position = dataSpec.position,
        length = dataSpec.length,
        extras = mutableMapOf<String, Any?>().apply {
            dataSpec.key?.let { put("key", it) }
            put("flags", dataSpec.flags)
            dataSpec.customData?.let { put("customData", it) }
            put("uriPositionOffset", dataSpec.uriPositionOffset)
            // userData is added last, so an entry with the same name overwrites key, flags,
            // customData or uriPositionOffset.
            putAll(userData)
        }
    )
}

internal fun dataSpecOf(request: DataInterceptor.Request): DataSpec {
    // A method other than GET, POST or HEAD, or a null one, maps to null, so the builder keeps its
    // default method.
    return when (request.httpMethod?.upperCase()) {
        "GET" -> DataSpec.HTTP_METHOD_GET
        "POST" -> DataSpec.HTTP_METHOD_POST
        "HEAD" -> DataSpec.HTTP_METHOD_HEAD
        else -> null
    }.let { method ->
        DataSpec.Builder().apply {
            setUri(request.uri)
            method?.let { setHttpMethod(it) }
            setHttpRequestHeaders(request.headers.toMutableMap())
            setPosition(request.position)
            setLength(request.length)

            // Each extra is restored only when it has the type that dataInterceptorRequestOf
            // stored. Any other value is skipped silently, so the builder default stays in place.
            request.extras["key"]?.let { it as? String }?.let {
                setKey(it)
            }
            request.extras["flags"]?.let { it as? Int }?.let {
                setFlags(it)
            }
            request.extras["customData"]?.let {
                setCustomData(it)
            }
            request.extras["uriPositionOffset"]?.let { it as? Long }?.let {
                setUriPositionOffset(it)
            }
        }.build()
    }
}
