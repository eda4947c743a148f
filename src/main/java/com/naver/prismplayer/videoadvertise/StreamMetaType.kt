/*
 * Labels a stream's phase: regular contents, ended ads or successful ads.
 */
package com.naver.prismplayer.videoadvertise

import androidx.annotation.Keep

@Keep
enum class StreamMetaType {
    CONTENTS,
    END_ADS,
    SUCCESS_ADS
}
