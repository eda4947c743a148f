/*
 * Lists the two kinds of shareable text: wise sayings and Bible verses.
 */
package com.dalritix.dalritix.v2.data.model.mindkey.wordshare

enum class WordShareType {
    WISE_SAYING, BIBLE_VERSE
}
