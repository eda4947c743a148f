/*
 * Describes one image to load: its URI, a density factor, an optional transformation, extra data
 * and an optional cancellation token, and hands itself to the task layer as a request. Two keys,
 * derived once at construction, name cached bitmaps: one is built from URI and density, and the
 * other appends the transformation's string form. The only public constructor takes just a URI and
 * sets density 1.0 with the other fields null.
 */
package ai.telnonix.moment.image

import ai.telnonix.moment.image.transform.Transformation
import ai.telnonix.moment.params.ParamsProvider
import android.net.Uri
import android.os.Bundle
import com.google.android.gms.tasks.CancellationToken

class ImageRequest private constructor(
    val uri: Uri,
    val densityFactor: Double,
    val transformation: Transformation?,
    private val extra: Bundle?,
    private val cancellationToken: CancellationToken?
) : ai.telnonix.moment.task.TaskRequest(null), ParamsProvider<Any?> {

    /**
     * 返回缓存key
     */
    val baseKey: String = "${uri}${densityFactor}"

    /**
     * 返回用于缓存的key
     */
    val cacheKey: String = "${baseKey}${transformation ?: ""}"

    constructor(uri: Uri) : this(uri, 1.0, null, null, null)


    /**
     * Transformation and cancellation token are left out of this map.
     */
    override fun toParams(): Map<String, Any?> {
        return mapOf(
            "request" to mapOf(
                "uri" to uri,
                "densityFactor" to densityFactor,
                "extra" to extra
            )
        )
    }

    override fun cancellationToken(): CancellationToken? {
        return cancellationToken
    }

    override fun toString(): String {
        return "ImageRequest(uri=$uri, densityFactor=$densityFactor, transformation=$transformation, extra=$extra, cancellationToken=$cancellationToken)"
    }

    override fun hashCode(): Int {
        var result = uri.hashCode()
        result = 31 * result + densityFactor.hashCode()
        result = 31 * result + (transformation?.hashCode() ?: 0)
        result = 31 * result + (extra?.hashCode() ?: 0)
        result = 31 * result + (cancellationToken?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageRequest) return false

        if (uri != other.uri) return false
        // compareTo makes NaN equal to itself and 0.0 unequal to -0.0, which agrees with
        // Double.hashCode above.
        if (densityFactor.compareTo(other.densityFactor) != 0) return false
        if (transformation != other.transformation) return false
        if (extra != other.extra) return false
        return cancellationToken == other.cancellationToken
    }

    companion object
}
