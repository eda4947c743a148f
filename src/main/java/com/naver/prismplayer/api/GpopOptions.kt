/*
 * Holds the endpoint URL and SSL values, with optional fallbacks and optional v1 options, and
 * builds three lists from them once at construction. The criminal list always starts from the
 * CRIMINALS defaults. The user list and deny list stay empty when v1 or its log section is
 * missing.
 */
package com.naver.prismplayer.api

class GpopOptions(
    val url: String,
    val ssl: String,
    val fallbackUrl: String? = null,
    val fallbackSsl: String? = null,
    val v1: OptionsV1? = null,
    val buildDate: Long = -1
) {
    var fromServer: Boolean = false

    /**
     * CRIMINALS entries always come first, followed by each v1 screen recorder tagged
     * "screen_recorder".
     */
    val criminals = mutableListOf<Criminal>().also {
        it.addAll(CRIMINALS)
        v1?.security?.screenRecorders?.forEach { item ->
            it.add(Criminal(item, "screen_recorder"))
        }
    }

    val observableUsers = mutableListOf<String>().also {
        v1?.log?.observableUser?.let { list -> it.addAll(list) }
    }

    /**
     * Entries ending with ".*" are stored without that suffix and flagged false; all others are flagged true.
     */
    val errorDenyList = mutableListOf<Pair<String, Boolean>>().also {
        v1?.log?.errorLogDenyList?.forEach { item ->
            val pair = when {
                item.endsWith(".*") -> {
                    // Dropping the last two characters turns "com.foo.*" (length 9) into "com.foo"
                    // (substring 0 to 7).
                    item.substring(0, item.length - 2) to false
                }
                else -> {
                    item to true
                }
            }
            it.add(pair)
        }
    }

    /**
     * Prints only the URL, SSL and build date fields, not v1 or the derived lists.
     */
    override fun toString(): String {
        return """ GPOP: {
        url=$url,
        ssl=$ssl,
        fallbackUrl=$fallbackUrl,
        fallbackSsl=$fallbackSsl,
        buildDate=$buildDate
    }""".trimIndent()
    }
}
