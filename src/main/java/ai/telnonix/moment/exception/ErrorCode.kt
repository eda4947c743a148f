/*
 * Enumerates the error kinds the SDK reports and turns each into a localized, user-facing message.
 * Every constant overrides the abstract getErrorMessage with a lookup of its own string resource
 * through the supplied Context, so the text follows that context's resources and locale.
 * MomentException's Context constructor calls it to fill its message, and the exception mapper
 * picks a constant from the kind of failure it receives.
 */
package ai.telnonix.moment.exception

import ai.telnonix.moment.R

import android.content.Context

enum class ErrorCode {
    API_NOT_ACTIVATED {
        override fun getErrorMessage(context: Context): String {
            return context.resources.getString(R.string.api_not_activated_error_msg)
        }
    },
    APP_USAGE_PERMISSION_REQUIRED {
        override fun getErrorMessage(context: Context): String {
            return context.resources.getString(R.string.app_usage_permission_required_error_msg)
        }
    },
    VPN_PERMISSION_REQUIRED {
        override fun getErrorMessage(context: Context): String {
            return context.resources.getString(R.string.vpn_permission_required_error_msg)
        }
    },
    /**
     * The exception mapper chooses this for any TimeoutException or IOException, so a dropped
     * connection or a read timeout surfaces as this message.
     */
    NETWORK_CONNECTION_REQUIRED {
        override fun getErrorMessage(context: Context): String {
            return context.resources.getString(R.string.network_connection_required)
        }
    },
    SERVICE_START_FAILED {
        override fun getErrorMessage(context: Context): String {
            return context.resources.getString(R.string.service_start_failed_error_msg)
        }
    },
    SERVICE_STOP_FAILED {
        override fun getErrorMessage(context: Context): String {
            return context.resources.getString(R.string.service_stop_failed_error_msg)
        }
    },
    PROJECT_ID_REQUIRED {
        override fun getErrorMessage(context: Context): String {
            return context.resources.getString(R.string.project_id_required_error_msg)
        }
    },
    API_KEY_REQUIRED {
        override fun getErrorMessage(context: Context): String {
            return context.resources.getString(R.string.api_key_required_error_msg)
        }
    },
    GET_SIGNING_KEY_FAILED {
        override fun getErrorMessage(context: Context): String {
            return context.resources.getString(R.string.get_signing_key_failed_error_msg)
        }
    },
    /**
     * The mapper assigns this when a RequestException carries StatusCode.Forbidden, the HTTP 403
     * response.
     */
    AUTHENTICATION_FAILED {
        override fun getErrorMessage(context: Context): String {
            return context.resources.getString(R.string.authentication_failed_error_msg)
        }
    },
    EMPTY_USER_ID {
        override fun getErrorMessage(context: Context): String {
            return context.resources.getString(R.string.empty_user_id_error_msg)
        }
    },
    EMPTY_CASHBACK_BUSINESS_ID {
        override fun getErrorMessage(context: Context): String {
            return context.resources.getString(R.string.empty_cashback_business_id_error_msg)
        }
    },
    INVALID_CONFIG {
        override fun getErrorMessage(context: Context): String {
            return context.resources.getString(R.string.invalid_config_error_msg)
        }
    },
    CASHBACK_NOT_FOUND {
        override fun getErrorMessage(context: Context): String {
            return context.resources.getString(R.string.cashback_not_found_error_msg)
        }
    },
    MARKETING_PUSH_DISABLED {
        override fun getErrorMessage(context: Context): String {
            return context.resources.getString(R.string.marketing_push_disabled_error_msg)
        }
    },
    /**
     * Produced for a RequestException with StatusCode.TooManyRequests, the HTTP 429 rate-limit
     * response.
     */
    TOO_MANY_REQUESTS {
        override fun getErrorMessage(context: Context): String {
            return context.resources.getString(R.string.too_many_requests_error_msg)
        }
    },
    /**
     * The mapper uses this for three gateway-side statuses: BadGateway, ServiceUnavailable and
     * GatewayTimeout (502, 503 and 504).
     */
    TEMPORARY_SERVER_ERROR {
        override fun getErrorMessage(context: Context): String {
            return context.resources.getString(R.string.temporary_server_error)
        }
    },
    /**
     * Catch-all code for every other status and every other exception type. The mapper uses this
     * resource text only when the original message is null or empty; otherwise it keeps the
     * original message.
     */
    ERROR_OCCURRED {
        override fun getErrorMessage(context: Context): String {
            return context.resources.getString(R.string.error_occurred_error_msg)
        }
    };

    /**
     * Each constant must implement this. A Context is required because the text comes from its
     * resources, so the result depends on that context's locale configuration.
     */
    abstract fun getErrorMessage(context: Context): String

}
