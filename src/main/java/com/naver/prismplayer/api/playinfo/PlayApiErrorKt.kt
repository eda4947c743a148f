/*
 * Translates error codes returned by the play-info server into PrismPlayerException instances. A
 * lazily built, case-insensitive table maps each known code string to a PlayApiError, which holds
 * the player ErrorCode and a user-facing string resource. playApiErrorOf looks a code up there and
 * falls back to UNKNOWN_ERROR for anything not listed. The @file:JvmName annotation fixes the
 * class name that Java callers use for these top-level members.
 */
@file:JvmName("PlayApiErrorKt")

package com.naver.prismplayer.api.playinfo

import com.naver.prismplayer.R
import com.naver.prismplayer.player.ErrorCode
import com.naver.prismplayer.player.PrismPlayerException
import java.util.TreeMap

/**
 * Shared fallback entry, registered under UNKNOWN_ERROR in the table and also returned for any
 * code the table lacks, so both paths give ErrorCode.Api.Play.UNKNOWN with the default string
 * resource.
 */
internal val UNKNOWN_ERROR = PlayApiError(ErrorCode.Api.Play.UNKNOWN)

// Server error codes are matched case-insensitively.
private val errorMap by lazy {
    // Built once on first access, since Kotlin lazy is synchronized by default. With
    // CASE_INSENSITIVE_ORDER as comparator, two keys differing only in case would be one entry,
    // the later put replacing the earlier. Several codes share an ErrorCode or string resource,
    // e.g. NO_PREVIEW_VIDEOID and NO_PREVIEW_VIDEO both give NO_PREVIEW_VIDEO_ID, and entries
    // given without a second argument use the unknown-error string.
    TreeMap<String, PlayApiError>(String.CASE_INSENSITIVE_ORDER).apply {
        put("UNKNOWN_ERROR", UNKNOWN_ERROR)
        put("INVALID_VIDEOID",
            PlayApiError(ErrorCode.Api.Play.INVALID_VIDEO_ID, R.string.prismplayer_playinfo_invalid_param))
        put("INVALID_PLAYAUTH",
            PlayApiError(ErrorCode.Api.Play.INVALID_PLAY_AUTH, R.string.prismplayer_playinfo_invalid_playauth))
        put("INVALID_KEY",
            PlayApiError(ErrorCode.Api.Play.INVALID_KEY, R.string.prismplayer_playinfo_invalid_param))
        put("INVALID_PARAM",
            PlayApiError(ErrorCode.Api.Play.INVALID_PARAM, R.string.prismplayer_playinfo_invalid_param))
        put("EXPIRED_KEY",
            PlayApiError(ErrorCode.Api.Play.EXPIRED_KEY, R.string.prismplayer_playinfo_inkey_timeout))
        put("NO_SERVICE",
            PlayApiError(ErrorCode.Api.Play.NO_SERVICE, R.string.prismplayer_playinfo_no_service))
        put("NO_VIDEO",
            PlayApiError(ErrorCode.Api.Play.NO_VIDEO, R.string.prismplayer_playinfo_invalid_param))
        put("DELETED_VIDEO",
            PlayApiError(ErrorCode.Api.Play.DELETED_VIDEO, R.string.prismplayer_playinfo_deleted_video)
        )
        put("NO_ENCODED_VIDEO",
            PlayApiError(ErrorCode.Api.Play.NO_ENCODED_VIDEO))
        put("NO_PREVIEW_VIDEOID",
            PlayApiError(ErrorCode.Api.Play.NO_PREVIEW_VIDEO_ID))
        put("NO_PREVIEW_VIDEO",
            PlayApiError(ErrorCode.Api.Play.NO_PREVIEW_VIDEO_ID))
        put("NOT_SATISFIED_AGE_RATE",
            PlayApiError(ErrorCode.Api.Play.NOT_SATISFIED_AGE_RATE, R.string.prismplayer_playinfo_not_satified_age_rate)
        )
        put("MUSIC_AUTH_ERROR",
            PlayApiError(ErrorCode.Api.Play.MUSIC_AUTH_ERROR))
        put("DRM_EXPIRED_DATA",
            PlayApiError(ErrorCode.Api.Play.DRM_EXPIRED_DATA))
        put("DRM_ERROR",
            PlayApiError(ErrorCode.Api.Play.DRM_ERROR))
        put("VIOLATE_PRINCIPLE",
            PlayApiError(ErrorCode.Api.Play.VIOLATE_PRINCIPLE))
        put("SUSPEND_POST_DEFAMATION",
            PlayApiError(ErrorCode.Api.Play.SUSPEND_POST_DEFAMATION, R.string.prismplayer_playinfo_suspend_post_infringecopyright))
        put("SUSPEND_POST_INFRINGECOPYRIGHT",
            PlayApiError(ErrorCode.Api.Play.SUSPEND_POST_INFRINGE_COPYRIGHT, R.string.prismplayer_playinfo_suspend_post_infringecopyright))
        put("MONITORING_INFRINGECOPYRIGHT",
            PlayApiError(ErrorCode.Api.Play.MONITORING_INFRINGE_COPYRIGHT))
        put("MONITORING_COMMON",
            PlayApiError(ErrorCode.Api.Play.MONITORING_COMMON))
        put("MONITORING_COMMON_X_EYE_FILTER",
            PlayApiError(ErrorCode.Api.Play.MONITORING_X_EYE))
        put("SUSPEND_POST_BY_REQUEST_OF_PROVIDER",
            PlayApiError(ErrorCode.Api.Play.SUSPEND_POST_BY_REQUEST_OF_PROVIDER,
                R.string.prismplayer_playinfo_suspend_post_infringecopyright))
        put("NOW_ENCODING",
            PlayApiError(ErrorCode.Api.Play.NOW_ENCODING, R.string.prismplayer_playinfo_now_encoding))
        put("DELETED_ILLEGAL_FROM_KCC",
            PlayApiError(ErrorCode.Api.Play.VIOLATE_KCC_RULE, R.string.prismplayer_error_violate_kcc_rule))
        put("SUSPEND_POST_DELETE",
            PlayApiError(ErrorCode.Api.Play.SUSPEND_POST_DELETE))
        put("SUSPEND_POST_BY_KCC_INSPECTION",
            PlayApiError(ErrorCode.Api.Play.SUSPEND_POST_BY_KCC_INSPECTION))
        put("SUSPEND_POST_BY_REQUEST_OF_COPYRIGHT",
            PlayApiError(ErrorCode.Api.Play.SUSPEND_POST_BY_REQUEST_OF_COPYRIGHT))
    }
}

/**
 * Never returns null, because an unlisted code still yields an exception carrying
 * ErrorCode.Api.Play.UNKNOWN. The exception message keeps the server's original code text ahead of
 * the resolved ErrorCode. For input "invalid_videoid" the lookup hits the INVALID_VIDEOID entry,
 * and the message is "invalid_videoid: " followed by e.code interpolated. The optional message
 * argument is passed through as the last constructor argument.
 */
fun playApiErrorOf(code: String, message: String? = null): PrismPlayerException {
    val e = errorMap[code] ?: UNKNOWN_ERROR
    return PrismPlayerException(e.code, "$code: ${e.code}", null, e.stringRes, message)
}
