/*
 * Maps encryption method names, compared case-insensitively, to constants, falling back to NONE
 * for null, empty or unknown text.
 */
package com.naver.prismplayer

enum class EncryptionMethod(val text: String) {
    NONE("NONE"),
    AES128("AES-128"),
    SAMPLE_AES("SAMPLE-AES"),
    SAMPLE_AES_CENC("SAMPLE-AES-CTR");

    companion object {
        internal fun findByText(text: String?): EncryptionMethod {
            if (text.isNullOrEmpty()) {
                return NONE
            }
            return values().firstOrNull { it.text.equals(text, true) } ?: NONE
        }
    }

}
