/*
 * Gson model holding the optional loudnessNormalization feature, null when the JSON lacks it.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class ExternalFeatures(
    @Expose
    val loudnessNormalization: ExternalFeature?
)
