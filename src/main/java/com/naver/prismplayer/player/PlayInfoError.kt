/*
 * Pairs each play-info error string with an ErrorCode and a string resource for its user message,
 * and turns a string back into an entry. Entries given only two arguments fall back to the
 * unknown-error resource, and several entries share one message resource. of() scans values() in
 * declaration order and returns the first entry whose value matches ignoring case, or
 * UNKNOWN_ERROR when none does. Both the enum and of() are marked for replacement by
 * playInfoErrorOf.
 */
package com.naver.prismplayer.player

import androidx.annotation.StringRes
import com.naver.prismplayer.R

@Deprecated("playInfoErrorOf", ReplaceWith("playInfoErrorOf"))
enum class PlayInfoError(
    val code: ErrorCode,
    val value: String,
    @StringRes
    val errorStringRes: Int = R.string.prismplayer_playinfo_unknown_error
) {
    /**
     * Also the result of of() for any string that matches no entry.
     */
    UNKNOWN_ERROR(ErrorCode.Api.Play.UNKNOWN, "UNKNOWN_ERROR"),
    INVALID_VIDEOID(
        ErrorCode.Api.Play.INVALID_VIDEO_ID,
        "INVALID_VIDEOID",
        R.string.prismplayer_playinfo_invalid_param
    ),
    INVALID_PLAYAUTH(
        ErrorCode.Api.Play.INVALID_PLAY_AUTH,
        "INVALID_PLAYAUTH",
        R.string.prismplayer_playinfo_invalid_playauth
    ),
    INVALID_KEY(
        ErrorCode.Api.Play.INVALID_KEY,
        "INVALID_KEY",
        R.string.prismplayer_playinfo_invalid_param
    ),
    INVALID_PARAM(
        ErrorCode.Api.Play.INVALID_PARAM,
        "INVALID_PARAM",
        R.string.prismplayer_playinfo_invalid_param
    ),
    EXPIRED_KEY(
        ErrorCode.Api.Play.EXPIRED_KEY,
        "EXPIRED_KEY",
        R.string.prismplayer_playinfo_inkey_timeout
    ),
    NO_SERVICE(
        ErrorCode.Api.Play.NO_SERVICE,
        "NO_SERVICE",
        R.string.prismplayer_playinfo_no_service
    ),
    NO_VIDEO(
        ErrorCode.Api.Play.NO_VIDEO,
        "NO_VIDEO",
        R.string.prismplayer_playinfo_invalid_param
    ),
    DELETED_VIDEO(
        ErrorCode.Api.Play.DELETED_VIDEO,
        "DELETED_VIDEO",
        R.string.prismplayer_playinfo_deleted_video
    ),
    /**
     * Like every entry built with two arguments, it uses the default unknown-error message
     * resource.
     */
    NO_ENCODED_VIDEO(ErrorCode.Api.Play.NO_ENCODED_VIDEO, "NO_ENCODED_VIDEO"),
    NO_PREVIEW_VIDEOID(ErrorCode.Api.Play.NO_PREVIEW_VIDEO_ID, "NO_PREVIEW_VIDEOID"),
    NOT_SATISFIED_AGE_RATE(
        ErrorCode.Api.Play.NOT_SATISFIED_AGE_RATE,
        "NOT_SATISFIED_AGE_RATE",
        R.string.prismplayer_playinfo_not_satified_age_rate
    ),
    MUSIC_AUTH_ERROR(ErrorCode.Api.Play.MUSIC_AUTH_ERROR, "MUSIC_AUTH_ERROR"),
    DRM_EXPIRED_DATA(ErrorCode.Api.Play.DRM_EXPIRED_DATA, "DRM_EXPIRED_DATA"),
    DRM_ERROR(ErrorCode.Api.Play.DRM_ERROR, "DRM_ERROR"),
    VIOLATE_PRINCIPLE(ErrorCode.Api.Play.VIOLATE_PRINCIPLE, "VIOLATE_PRINCIPLE"),
    SUSPEND_POST_DEFAMATION(
        ErrorCode.Api.Play.SUSPEND_POST_DEFAMATION,
        "SUSPEND_POST_DEFAMATION",
        R.string.prismplayer_playinfo_suspend_post_infringecopyright
    ),
    SUSPEND_POST_INFRINGECOPYRIGHT(
        ErrorCode.Api.Play.SUSPEND_POST_INFRINGE_COPYRIGHT,
        "SUSPEND_POST_INFRINGECOPYRIGHT",
        R.string.prismplayer_playinfo_suspend_post_infringecopyright
    ),
    MONITORING_INFRINGECOPYRIGHT(
        ErrorCode.Api.Play.MONITORING_INFRINGE_COPYRIGHT,
        "MONITORING_INFRINGECOPYRIGHT"
    ),
    MONITORING_COMMON(ErrorCode.Api.Play.MONITORING_COMMON, "MONITORING_COMMON"),
    SUSPEND_POST_BY_REQUEST_OF_PROVIDER(
        ErrorCode.Api.Play.SUSPEND_POST_BY_REQUEST_OF_PROVIDER,
        "SUSPEND_POST_BY_REQUEST_OF_PROVIDER",
        R.string.prismplayer_playinfo_suspend_post_infringecopyright
    ),
    NOW_ENCODING(
        ErrorCode.Api.Play.NOW_ENCODING,
        "NOW_ENCODING",
        R.string.prismplayer_playinfo_now_encoding
    ),
    /**
     * Its value string is not the ErrorCode name, so of() finds this entry only by
     * DELETED_ILLEGAL_FROM_KCC.
     */
    DELETED_ILLEGAL_FROM_KCC(
        ErrorCode.Api.Play.VIOLATE_KCC_RULE,
        "DELETED_ILLEGAL_FROM_KCC",
        R.string.prismplayer_error_violate_kcc_rule
    );

    companion object {
        @Deprecated("playInfoErrorOf", ReplaceWith("playInfoErrorOf"))
        fun of(value: String): PlayInfoError {
            // Linear scan with ignoreCase = true: of("no_video") gives NO_VIDEO, and of("FOO")
            // gives UNKNOWN_ERROR, so the result is never null.
            return values().firstOrNull { it.value.equals(value, true) }
                ?: UNKNOWN_ERROR
        }
    }
}
