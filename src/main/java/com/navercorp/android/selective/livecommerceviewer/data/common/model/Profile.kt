/*
 * Gson-mapped holder for the PROFILE_IMAGE_BIG thumbnail size, defaulting to two preset size
 * strings.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

import com.google.gson.annotations.SerializedName

data class Profile(
    @SerializedName("PROFILE_IMAGE_BIG") var profileImageBig: ThumbnailSize = ThumbnailSize(
        "f180_180_q80", "f140_140_q80"
    )
)
