package com.dalritix.dalritix.v2.util

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.iosParameters
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.dynamiclinks.ktx.socialMetaTagParameters
import com.google.firebase.ktx.Firebase

object FirebaseDynamicLinksUtils {
    
    private const val IOS_PARAMS_APP_BUNDLE_ID = "YOUR_IOS_BUNDLE_ID"
    private const val IOS_PARAMS_APP_STORE_ID = "YOUR_APP_STORE_ID"

    /**
     * 퀴즈 상세 화면으로 이동하는 다이나믹 링크를 생성한다
     */
    fun createQuizDetailLink(
        quizId: Long,
        title: String,
        description: String,
        imageUrl: String
    ): Task<ShortDynamicLink> {
        val link = Uri.parse("https://app.example/").buildUpon()
            .appendQueryParameter("goToQuiz", "true")
            .appendQueryParameter("id", quizId.toString())
            .build()
            .toString()
        
        // The minimum versions are set on the Android and iOS parameters of the generated link.
        return createDynamicLinks(
            link = link,
            domainUriPrefix = "https://link.app.example",
            androidMinimumVersion = 748,
            iosMinimumVersion = "5.2.6",
            title = title,
            description = description,
            imageUrl = imageUrl
        )
    }

    /**
     * 다이나믹 링크를 생성하는 내부 함수
     */
    private fun createDynamicLinks(
        link: String,
        domainUriPrefix: String,
        androidMinimumVersion: Int,
        iosMinimumVersion: String,
        title: String,
        description: String,
        imageUrl: String
    ): Task<ShortDynamicLink> {
        // The Task is returned right away. The short link is available only when it completes, and
        // failures are reported through the Task.
        // The SHORT suffix asks for a short path suffix rather than an unguessable one.
        return Firebase.dynamicLinks.shortLinkAsync(ShortDynamicLink.Suffix.SHORT) {
            setLink(Uri.parse(link))
            setDomainUriPrefix(domainUriPrefix)
            androidParameters {
                setMinimumVersion(androidMinimumVersion)
            }
            iosParameters(IOS_PARAMS_APP_BUNDLE_ID) {
                setAppStoreId(IOS_PARAMS_APP_STORE_ID)
                setMinimumVersion(iosMinimumVersion)
            }
            socialMetaTagParameters {
                setTitle(title)
                setDescription(description)
                setImageUrl(Uri.parse(imageUrl))
            }
        }
    }
}
