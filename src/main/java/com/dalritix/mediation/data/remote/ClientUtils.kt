/*
 * Holds the shared JSON, converter and logging setup for the network layer, and wraps a Retrofit
 * call so every outcome comes back as a Result. The same `json` instance both builds the Retrofit
 * converter and decodes error bodies in `safeRequest`, so server responses and error payloads
 * parse under one set of rules.
 */
package com.dalritix.mediation.data.remote

import com.dalritix.mediation.data.model.ErrorResponse
import com.dalritix.mediation.utils.BuildTypeUtils
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Response

internal object ClientUtils {

    val json: Json = Json {
        encodeDefaults = true
        // Lenient parsing accepts some malformed JSON, such as unquoted keys or strings; unknown
        // keys are skipped and, with coercion, a null or unknown enum value for a non-null field
        // that has a default takes that default.
        isLenient = true
        prettyPrint = true
        ignoreUnknownKeys = true
        coerceInputValues = true
    }

    val jsonConverter: Converter.Factory =
        json.asConverterFactory("application/json; charset=utf-8".toMediaType())

    val loggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor().apply {
        // The API key header added by the network client's interceptor is masked in every log
        // line.
        redactHeader("x-api-key")
        // Outside debug builds the level stays at its default, so nothing is logged.
        if (BuildTypeUtils.isDebug()) level = HttpLoggingInterceptor.Level.BODY
    }

    internal suspend fun <T> safeRequest(request: () -> Response<T>): Result<T> = try {
        val response = request()
        when {
            // A successful response with no body throws inside the try, so the catch blocks below
            // handle it.
            response.isSuccessful -> Result.success(response.body() ?: throw ErrorResponse())

            else -> Result.failure(
                response.errorBody()?.string()
                    ?.let { json.decodeFromString<ErrorResponse>(it) }
                    ?: throw ErrorResponse()
            )
        }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation is not swallowed as an ordinary failure.
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
}
