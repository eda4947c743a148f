/*
 * Rewrites the URI of each media request before it is opened, adding a secure query parameter
 * chosen by the content's protection system. For the GDA system, it takes the secure value from
 * the first master playlist request that carries the master key parameter. It caches that URI and
 * value in `masterUri` and `secureParam`, and later playlist and segment requests are tagged with
 * the same value under the playlist or data key. Because this state changes across calls, the
 * master playlist must be requested before its children for tagging to start. For the SMP system,
 * the `token` request property is appended to segment queries.
 */
package com.naver.prismplayer.security

import android.content.Context
import android.net.Uri
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.ResolvingDataSource
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.utils.appendQuery
import com.naver.prismplayer.utils.build
import com.naver.prismplayer.utils.removeQuery

class SecureLiveUriResolver(context: Context,
                            private val contentProtection: ContentProtection?,
                            private var masterUri: Uri = Uri.EMPTY) : ResolvingDataSource.Resolver {

    /**
     * The three key names come from native support under distinct indices; any of them may be
     * null, in which case GDA requests pass through unchanged.
     */
    private val masterKey =
        NativeSupport.getKey(context, 2)
    private val playlistKey =
        NativeSupport.getKey(context, 3)
    private val dataKey =
        NativeSupport.getKey(context, 4)
    /**
     * For GDA this is read from a constructor-supplied master URI; for every other system it
     * starts as an empty string, so the SMP branch fetches the token on first use.
     */
    private var secureParam: String? =
        when (contentProtection?.protectionSystem) {
            ProtectionSystem.SECURE_LIVE_GDA ->
                masterUri.getQueryParameter(masterKey ?: "__undef")
            else -> ""
        }

    /**
     * True only for `.m3u8` paths, in any letter case, that already carry the master key
     * parameter; always false while `masterKey` is null.
     */
    private fun isMasterM3u8(uri: Uri): Boolean {
        return uri.path?.endsWith(".m3u8", true) == true
                && masterKey?.let { uri.getQueryParameter(it) != null } == true
    }

    override fun resolveDataSpec(dataSpec: DataSpec): DataSpec {
        // Secure Live 에 대해 재생 URI 를 생성한다.
        // 1. 최상위 마스터 플레이리스트의 경우 최초 1번만 파라미터를 복사하고, 캐싱한다.
        // 2. 하위 플레이리스트의 경우 요청 URI 와 캐싱한 마스터 플레이리스트의 URI 가 다르면서
        //    .m3u8 로 끝나는 요청의 경우 플레이리스트 파라미터로 조작하고,
        //    세그먼트 요청의 경우 콘텐츠 파라미터로 조작한다.
        val uri = dataSpec.uri ?: return dataSpec
        val newUri = when (contentProtection?.protectionSystem) {
            ProtectionSystem.SECURE_LIVE_GDA -> {
                if (null == masterKey || null == playlistKey || null == dataKey) {
                    return dataSpec
                }
                // Captured at most once: after `masterUri` is set, later master-looking requests
                // do not replace it, and a master URI given to the constructor disables capture
                // entirely.
                if (Uri.EMPTY == masterUri && isMasterM3u8(uri)) {
                    masterUri = uri
                    secureParam = uri.getQueryParameter(masterKey)
                }
                // With no secure value yet, for example before any master playlist was seen, there
                // is nothing to inject.
                if (null == secureParam) {
                    return dataSpec
                }
                val path = uri.path ?: return dataSpec
                // The exact master path gets `masterKey`, other `.m3u8` paths get `playlistKey`,
                // and segments get `dataKey`. `takeIf` drops the key when the request already has
                // it, so tagged URIs are left alone; for example, `/a/720p/c0.ts` without the data
                // key gets `dataKey=secureParam` appended.
                val secureKey = when {
                    masterUri.path == path -> masterKey
                    path.endsWith(".m3u8", true) -> playlistKey
                    path.isSegment() -> dataKey
                    else -> null
                }?.takeIf { uri.getQueryParameter(it) == null }
                if (secureKey == null) {
                    uri
                } else {
                    // All three keys are stripped first so the rebuilt URI carries exactly one of
                    // them.
                    uri.removeQuery(masterKey, playlistKey, dataKey)
                        .build {
                            appendQuery(secureKey, secureParam)
                        }
                }
            }
            // smp 인 경우 세그먼트 요청의 쿼리에 token 파라미터를 덧붙인다.
            ProtectionSystem.SECURE_LIVE_SMP -> {
                if (uri.path?.isSegment() == true) {
                    // The token is looked up once and then reused for every later segment.
                    if (secureParam.isNullOrEmpty()) {
                        secureParam = contentProtection?.requestProperties?.get("token")
                    }
                    val encodedQuery = uri.encodedQuery
                    // The token is appended as raw, already-encoded query text after an `&`, or
                    // becomes the whole query when the URI has none.
                    uri.buildUpon()
                        .encodedQuery(if (encodedQuery != null) "$encodedQuery&$secureParam" else secureParam)
                        .build()
                } else {
                    uri
                }
            }
            else -> uri
        }
        return dataSpec.withUri(newUri)
    }

    companion object {
        /**
         * Matches known segment extensions in any letter case; null or empty paths are never
         * segments.
         */
        private fun String?.isSegment(): Boolean {
            return this?.isNotEmpty() == true && (endsWith(".ts", true)
                    || endsWith(".m4s", true) || endsWith(".m4i", true)
                    || endsWith(".mp4", true) || endsWith(".m4v", true) || endsWith(".m4a", true)
                    || endsWith(".cmfv", true) || endsWith(".cmfa", true) || endsWith(".cmft", true)
                    )
        }
    }
}
