package com.naver.prismplayer.offline

import android.net.Uri
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.utils.getStringOrNull
import java.io.File
import org.json.JSONObject

/**
 * 다운로드를 수행하는데 필요한 메타 정보.
 *
 * @param uri 다운로드 할 미디어 주소
 * @param file 다운로드 성공시 미디어가 저장 된 파일.
 * @param md5 다운로드 할 미디어를 구분하기 위한 md5
 * @param title 다운로드 할 미디어의 타이틀
 * @param coverImageUri 다운로드 할 미디어의 커버 URI
 * @param resolution 다운로드 할 미디어의 해상도
 * @param bitrate 다운로드 할 미디어의 미디어 비트레이트
 * @param licenseRequired DRM 여부.
 * @param secureParameters DRM 동작에 필요한 보안 매개변수.
 * @param contentProtections DRM 동작에 필요한 ContentProtection.
 * @param mediaTexts 다운로드에 필요한 미디어 문자열 정보
 * @param downloadType 다운로드 모드. 지정하지 않으면 contentProtections 또는 uri 로부터 결정된다.
 * @param mediaSequenceCacheKey 미디어 시퀀스 기반의 cacheKey 사용 여부.
 */
data class DownloadMeta(
    val uri: Uri,
    val file: File? = null,
    val md5: String? = null,
    val title: String? = null,
    val coverImageUri: Uri = Uri.EMPTY,
    val resolution: Int = 0,
    val bitrate: Int = -1,
    val licenseRequired: Boolean = true,
    val secureParameters: Map<String, String>? = null,
    val contentProtections: List<ContentProtection>? = null,
    val mediaTexts: List<MediaText>? = null,
    val downloadType: DownloadType = contentProtections?.let {
        /**
         * The default reads contentProtections, declared above it. When they give no type, or are
         * null, the type is guessed from uri.
         */
        it.toDownloadType() ?: MediaStreamProtocol.guess(uri).toDownloadType()
    } ?: MediaStreamProtocol.guess(uri).toDownloadType(),
    val mediaSequenceCacheKey: Boolean = false
) {

    companion object {
        private const val TAG = "DownloadMeta"

        /**
         * Returns null if the text is not a JSON object or any step throws. A missing uri becomes
         * Uri.EMPTY instead of failing.
         */
        fun from(bytes: ByteArray): DownloadMeta? {
            return runCatching {
                JSONObject(bytes.toString(Charsets.UTF_8)).run {
                    val uri = getStringOrNull("uri")?.let { Uri.parse(it) } ?: Uri.EMPTY
                    val file = getStringOrNull("file")?.let { File(it) }
                    val md5 = getStringOrNull("md5")
                    val title = getStringOrNull("title")
                    val coverImageUri = getStringOrNull("coverImageUri")?.let { Uri.parse(it) } ?: Uri.EMPTY
                    // These fallbacks match the constructor defaults, so absent keys restore the
                    // same values.
                    val resolution = optInt("resolution", 0)
                    val bitrate = optInt("bitrate", -1)
                    val licenseRequired = optBoolean("licenseRequired", true)
                    val secureParameters = optJSONObject("secureParameters")?.run {
                        mutableMapOf<String, String>().apply {
                            // optString turns non-string values into text, so every parameter is
                            // kept as a string.
                            keys().forEach { key ->
                                put(key as String, optString(key))
                            }
                        }
                    }
                    val contentProtections = optJSONArray("contentProtections")?.run {
                        ArrayList<ContentProtection>(length()).also { contentProtections ->
                            (0 until length()).forEach { index ->
                                get(index).let {
                                    // Entries that are not objects, or for which from returns
                                    // null, are skipped, so the list may be shorter than the
                                    // array.
                                    ContentProtection.from(it as? JSONObject)?.let {
                                        contentProtections += it
                                    }
                                }
                            }
                        }
                    }
                    val mediaTexts = optJSONArray("mediaTexts")?.run {
                        ArrayList<MediaText>(length()).also { mediaTexts ->
                            (0 until length()).forEach { index ->
                                get(index).let { MediaText.from(it as? JSONObject) }?.let {
                                    mediaTexts += it
                                }
                            }
                        }
                    }
                    // Passed explicitly, so the stored type wins over the default derived from
                    // contentProtections or uri.
                    val downloadType = DownloadType.findByName(getStringOrNull("downloadType"), true)
                    val mediaSequenceCacheKey = optBoolean("mediaSequenceCacheKey", false)
                    // The arguments are positional, so this order must follow the constructor's
                    // parameter order.
                    DownloadMeta(uri, file, md5, title, coverImageUri, resolution, bitrate, licenseRequired, secureParameters, contentProtections, mediaTexts, downloadType, mediaSequenceCacheKey)
                }
            }.getOrNull()
        }
    }
}
