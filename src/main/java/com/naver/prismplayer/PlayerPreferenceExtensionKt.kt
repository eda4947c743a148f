package com.naver.prismplayer

/**
 * Stored under the "gpop" key. Assigning null writes null.
 */
var PlayerPreference.gpop: String?
    get() = get("gpop")
    set(value) {
        set("gpop", value)
    }
