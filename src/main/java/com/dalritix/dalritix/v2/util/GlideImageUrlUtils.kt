/*
 * Builds GlideUrl objects that carry an Accept header for newer image formats and, optionally,
 * width and height query parameters sized to a view. The resizing path goes through view.post so
 * it runs after the view is laid out. It then reads the view's size, adds a pixel margin, appends
 * the values to the URL and hands the result to the callback instead of returning it. ResizedBy
 * picks which dimensions go into the query, and the overloads fill in defaults for Java callers.
 */
package com.dalritix.dalritix.v2.util

import android.net.Uri
import android.view.View
import com.bumptech.glide.load.model.GlideUrl

object GlideImageUrlUtils {
    private const val HEADER_ACCEPT = "Accept"
    private const val MIME_TYPE_AVIF = "image/avif"
    private const val MIME_TYPE_WEBP = "image/webp"
    /**
     * Extra pixels added to each measured dimension before it goes into the query; for example, a
     * 300 px wide view requests width=450.
     */
    private const val DEFAULT_RESIZING_ADDITIONAL_PX = 150

    /**
     * Glide에서 추가적으로 이미지 포맷을 헤더에 추가하여 해당 이미지를 가져옴
     * @param originUrl 원본 이미지 Url (경로 주소만 넣어주면 됨)
     * @return GlideUrl
     */
    @JvmStatic
    fun getAddedImageFormatHeaderGlideUrl(
        originUrl: String,
    ) = try {
        // Returns null instead of throwing if parsing or building fails, so callers must handle a
        // null GlideUrl.
        Uri.parse(originUrl).buildUpon().let { uriBuilder ->
            GlideUrl(uriBuilder.toString()) {
                mapOf(
                    HEADER_ACCEPT to MIME_TYPE_AVIF,
                    HEADER_ACCEPT to MIME_TYPE_WEBP,
                )
            }
        }
    } catch (e: Throwable) {
        CLog.e(e.message, e)
        null
    }

    /**
     * The toString of Height and Width is used directly as the query parameter name. None only
     * selects the two-parameter case, and its name never reaches the URL.
     */
    sealed class ResizedBy {
        data object None : ResizedBy() {
            override fun toString() = "None"
        }

        data object Height : ResizedBy() {
            override fun toString() = "height"
        }

        data object Width : ResizedBy() {
            override fun toString() = "width"
        }
    }

    /**
     * @param view 최종으로 변환하려는 사이즈를 가진 view
     * @param originUrl 원본 이미지 Url (경로 주소만 넣어주면 됨)
     * @param resizedBy 사이즈를 변경할 기준 (ResizedBy 값 참고)
     * @param onPost Glideurl결과를 리턴하는 콜백함수
     * @return Boolean view.post 등록에 성공하면 true, 아니면 false리턴
     */
    @JvmStatic
    fun getResizedGlideUrl(
        view: View,
        originUrl: String,
        resizedBy: ResizedBy = ResizedBy.None,
        additionalPixel: Int = DEFAULT_RESIZING_ADDITIONAL_PX,
        onPost: (glideUrl: GlideUrl) -> Unit,
    ) = view.post {
        // Runs from the view's message queue after pending layout, so width and height are
        // measured. A view that is still 0×0 requests 150 for each dimension.
        getResizedParams(
            view = view,
            resizedBy = resizedBy,
            additionalPixel = additionalPixel,
        ).let { resizedParams ->
            Uri.parse(originUrl).buildUpon().let { uriBuilder ->
                resizedParams.forEach { (key, value) ->
                    uriBuilder.appendQueryParameter(key, value)
                }
                // Any exception from building the GlideUrl or from the callback itself is logged
                // here, so nothing propagates out of the posted runnable.
                try {
                    // 헤더에 이미지 포맷을 추가하여 리턴
                    onPost.invoke(
                        GlideUrl(uriBuilder.toString()) {
                            mapOf(HEADER_ACCEPT to MIME_TYPE_AVIF)
                            mapOf(HEADER_ACCEPT to MIME_TYPE_WEBP)
                        }
                    )
                } catch (e: Throwable) {
                    CLog.e(e.message, e)
                }
            }
        }
    }

    /**
     * Example with the default margin on a 200×100 view: Height gives height=250, Width gives
     * width=350, and None gives both width=350 and height=250.
     */
    private fun getResizedParams(
        view: View,
        resizedBy: ResizedBy,
        additionalPixel: Int,
    ): Map<String, String> =
        if (resizedBy == ResizedBy.Height) {
            mapOf(
                resizedBy.toString() to (view.height + additionalPixel).toString(),
            )
        } else if (resizedBy == ResizedBy.Width) {
            mapOf(
                resizedBy.toString() to (view.width + additionalPixel).toString(),
            )
        } else {
            mapOf(
                ResizedBy.Width.toString() to (view.width + additionalPixel).toString(),
                ResizedBy.Height.toString() to (view.height + additionalPixel).toString(),
            )
        }

    /**
     * Java cannot use Kotlin default arguments, so these overloads supply them; this one fixes the
     * margin at 150.
     */
    @JvmStatic
    fun getResizedGlideUrl(
        view: View,
        originUrl: String,
        resizedBy: ResizedBy,
        onPost: (glideUrl: GlideUrl) -> Unit,
    ) = getResizedGlideUrl(
        view = view,
        originUrl = originUrl,
        resizedBy = resizedBy,
        additionalPixel = DEFAULT_RESIZING_ADDITIONAL_PX,
        onPost = onPost,
    )

    /**
     * Requests both dimensions with the default margin.
     */
    @JvmStatic
    fun getResizedGlideUrl(
        view: View,
        originUrl: String,
        onPost: (glideUrl: GlideUrl) -> Unit,
    ) = getResizedGlideUrl(
        view = view,
        originUrl = originUrl,
        resizedBy = ResizedBy.None,
        additionalPixel = DEFAULT_RESIZING_ADDITIONAL_PX,
        onPost = onPost,
    )
}
