// Stand-in for the Kakao SDK's share results (not served): the fields that the app reads.
package com.kakao.sdk.link.model

import android.content.Intent

data class ImageInfo(val url: String)

data class ImageInfos(val original: ImageInfo)

data class ImageUploadResult(val infos: ImageInfos)

data class LinkResult(val intent: Intent)
