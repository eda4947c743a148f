package com.dalritix.util.common

/**
 * Picks a value by the API mode: alpha for TEST, beta for QA, live for RELEASE. default gives the
 * value of the current mode's block, or its own when that block was not given.
 */
object BuildCWUtils {
    fun buildInfo(block: Builder.() -> Unit): Builder = Builder().apply(block)

    class Builder {
        private val values = HashMap<UrlUtils.ApiMode, () -> String>()

        fun alpha(value: () -> String) {
            values[UrlUtils.ApiMode.TEST] = value
        }

        fun beta(value: () -> String) {
            values[UrlUtils.ApiMode.QA] = value
        }

        fun live(value: () -> String) {
            values[UrlUtils.ApiMode.RELEASE] = value
        }

        fun default(value: () -> String): String = (values[UrlUtils.getMode()] ?: value)()
    }
}
