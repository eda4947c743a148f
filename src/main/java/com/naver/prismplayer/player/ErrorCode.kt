/*
 * Wraps a plain Int error code in its own type and groups the known codes into nested objects by
 * range: general codes in the 1000s, API in the 2000s, I/O in the 3000s, live in the 4000s, DRM in
 * the 5000s, player in the 6000s, cast in the 7000s and ads in the 8000s. Inside a group, a
 * subgroup takes a block of one hundred, and its round value is that subgroup's catch-all.
 * toString turns a code back into a readable label through the errorCodes lookup.
 */
package com.naver.prismplayer.player

/**
 * As an inline class, an ErrorCode is usually held as its bare Int at runtime and is boxed only
 * where it is used as a nullable, generic or interface type. Equality compares code, so any two
 * ErrorCode(3001) values are equal.
 */
inline class ErrorCode(
    val code: Int
) {
    override fun toString(): String {
        // Looks up code in errorCodes. On a hit it prints the entry followed by the number in
        // parentheses. A code with no entry, such as ErrorCode(9999), prints UNKNOWN(9999).
        return errorCodes[code]?.let { "$it($code)" } ?: "UNKNOWN($code)"
    }

    companion object {

        /**
         * General codes sit directly in the companion, so they are read as ErrorCode.UNSPECIFIED.
         * Every other group is a nested object, reached as ErrorCode.Io.UNSPECIFIED and the like.
         */
        val UNSPECIFIED = ErrorCode(1000)

        val INVALID_STATE = ErrorCode(1001)

        val INVALID_ARGUMENT = ErrorCode(1002)
    }

    object Io {

        val UNSPECIFIED = ErrorCode(3000)

        val CONNECTION_FAILED = ErrorCode(3001)

        val CONNECTION_TIMEOUT = ErrorCode(3002)

        val BAD_HTTP_STATUS = ErrorCode(3003)

        val INVALID_RESPONSE = ErrorCode(3004)

        val FILE_NOT_FOUND = ErrorCode(3005)

        val NO_PERMISSION = ErrorCode(3006)

        val CLEARTEXT_NOT_PERMITTED = ErrorCode(3007)

        val OUT_OF_RANGE = ErrorCode(3008)

        /**
         * Text, Container, Dash and Hls take the 3100, 3200, 3300 and 3400 blocks, leaving 3500 as
         * the next free block below 4000.
         */
        object Text {

            val UNSPECIFIED = ErrorCode(3100)

            val JSON_SYNTAX = ErrorCode(3101)
        }

        object Container {

            val UNSPECIFIED = ErrorCode(3200)
        }

        object Dash {

            val UNSPECIFIED = ErrorCode(3300)

            val INVALID_XML = ErrorCode(3301)

            val EMPTY_PERIOD = ErrorCode(3302)
        }

        object Hls {

            val UNSPECIFIED = ErrorCode(3400)
        }
    }

    object Live {

        val UNSPECIFIED = ErrorCode(4000)

        val BEHIND_LIVE_WINDOW = ErrorCode(4001)

        val PEER_NETWORK = ErrorCode(4002)
    }

    object Drm {

        val UNSPECIFIED = ErrorCode(5000)

        val UNSUPPORTED = ErrorCode(5001)

        val PROVISIONING_FAILED = ErrorCode(5002)

        val CONTENT_ERROR = ErrorCode(5003)

        val LICENSE_ACQUISITION_FAILED = ErrorCode(5004)

        /**
         * The DRM subgroups follow the same scheme, with Ncg at 5100 and Shls at 5200.
         */
        object Ncg {
            val UNSPECIFIED = ErrorCode(5100)
        }

        object Shls {
            val UNSPECIFIED = ErrorCode(5200)

            val INVALID_KEY = ErrorCode(5201)

            val UNAUTHORIZED = ErrorCode(5202)
        }
    }

    object Player {

        val UNSPECIFIED = ErrorCode(6000)

        val TIMEOUT = ErrorCode(6001)

        val EXPIRED = ErrorCode(6002)

        /**
         * Load, Decode, Clip and Renderer hold the 6100 to 6400 blocks. The bare 6000 block keeps
         * the general player codes.
         */
        object Load {
            val UNSPECIFIED = ErrorCode(6100)

            val UNSUPPORTED_SOURCE = ErrorCode(6101)

            val INVALID_PARAMS = ErrorCode(6102)

            val IN_KEY = ErrorCode(6103)
        }

        object Decode {
            val UNSPECIFIED = ErrorCode(6200)

            val INIT_FAILED = ErrorCode(6201)

            val DECODING_FAILED = ErrorCode(6202)

            val UNSUPPORTED = ErrorCode(6203)
        }

        object Clip {
            val UNSPECIFIED = ErrorCode(6300)

            val NOT_SEEKABLE = ErrorCode(6301)

            val START_EXCEEDS_END = ErrorCode(6302)
        }

        object Renderer {
            val UNSPECIFIED = ErrorCode(6400)

            val AUDIO_RENDERER_FAILED = ErrorCode(6401)
        }
    }

    object Cast {

        val UNSPECIFIED = ErrorCode(7000)
    }

    object Ad {

        val UNSPECIFIED = ErrorCode(8000)
    }

    object Api {

        /**
         * Api holds the 2000 block even though it is declared last. The order of declaration has
         * no effect on the values.
         */
        val UNSPECIFIED =
            ErrorCode(2000)

        object Play {
            // Unlike the other subgroups, this catch-all is named UNKNOWN instead of UNSPECIFIED.
            val UNKNOWN = ErrorCode(2100)

            val INVALID_VIDEO_ID = ErrorCode(2101)

            val INVALID_PLAY_AUTH = ErrorCode(2102)

            val INVALID_KEY = ErrorCode(2103)

            val INVALID_PARAM = ErrorCode(2104)

            val EXPIRED_KEY = ErrorCode(2105)

            val NO_SERVICE = ErrorCode(2106)

            val NO_VIDEO = ErrorCode(2107)

            val NO_ENCODED_VIDEO = ErrorCode(2108)

            val DELETED_VIDEO = ErrorCode(2109)

            val NO_PREVIEW_VIDEO_ID = ErrorCode(2110)

            val NOT_SATISFIED_AGE_RATE = ErrorCode(2111)

            val MUSIC_AUTH_ERROR = ErrorCode(2112)

            val DRM_ERROR = ErrorCode(2113)

            val DRM_EXPIRED_DATA = ErrorCode(2114)

            val VIOLATE_PRINCIPLE = ErrorCode(2115)

            val SUSPEND_POST_DEFAMATION = ErrorCode(2116)

            val SUSPEND_POST_INFRINGE_COPYRIGHT = ErrorCode(2117)

            val SUSPEND_POST_BY_REQUEST_OF_PROVIDER = ErrorCode(2118)

            val MONITORING_COMMON = ErrorCode(2119)

            val MONITORING_INFRINGE_COPYRIGHT = ErrorCode(2120)

            val NOW_ENCODING = ErrorCode(2121)

            val VIOLATE_KCC_RULE = ErrorCode(2122)

            val PLAY_API_LOAD = ErrorCode(2123)

            val MONITORING_X_EYE = ErrorCode(2124)

            val SUSPEND_POST_DELETE = ErrorCode(2125)

            val SUSPEND_POST_BY_REQUEST_OF_COPYRIGHT = ErrorCode(2126)

            // Play codes run consecutively from 2100 to 2127 with no gaps.
            val SUSPEND_POST_BY_KCC_INSPECTION = ErrorCode(2127)
        }
    }
}
