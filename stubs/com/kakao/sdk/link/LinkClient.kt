// Stand-in for the Kakao SDK's share (link) client, which is not served: there is no KakaoTalk
// and no Kakao server here, so an image upload always answers with an error and no share starts.
package com.kakao.sdk.link

import android.content.Context
import com.kakao.sdk.link.model.ImageUploadResult
import com.kakao.sdk.link.model.LinkResult
import com.kakao.sdk.template.model.DefaultTemplate
import java.io.File

class LinkClient {
    fun uploadImage(image: File, callback: (imageUploadResult: ImageUploadResult?, error: Throwable?) -> Unit) {
        callback(null, IllegalStateException("Kakao image upload is not available: ${image.name}"))
    }

    fun defaultTemplate(context: Context, defaultTemplate: DefaultTemplate, callback: (linkResult: LinkResult?, error: Throwable?) -> Unit) {
        callback(null, IllegalStateException("KakaoTalk sharing is not available"))
    }

    companion object {
        val instance: LinkClient by lazy { LinkClient() }
    }
}
