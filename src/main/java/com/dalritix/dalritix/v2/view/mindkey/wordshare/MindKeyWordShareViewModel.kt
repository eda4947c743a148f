/*
 * Backs a screen that shares a saying or a bible verse. It fetches a random background image URL,
 * reports each share to the server and publishes the new share count, and uploads an image to
 * Kakao before a KakaoTalk share. Server calls run on the IO dispatcher, and their results are
 * written to LiveData after the coroutine resumes from withContext. Observers learn of outcomes
 * only through the exposed LiveData, not through return values.
 */
package com.dalritix.dalritix.v2.view.mindkey.wordshare

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.data.api.mindkey.MindKeyAPI
import com.dalritix.dalritix.v2.data.model.mindkey.wordshare.WordShareType
import com.dalritix.dalritix.v2.data.repository.mindkey.wordshare.WordShareRepository
import com.dalritix.dalritix.v2.data.repository.mindkey.wordshare.WordShareRepositoryImpl
import com.dalritix.dalritix.v2.extension.toDebugToast
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.mindkey.model.webview.SyncWordShareState
import com.kakao.sdk.link.LinkClient
import com.kakao.sdk.link.model.ImageUploadResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class MindKeyWordShareViewModel : BaseViewModel() {

    private val wordShareRepository : WordShareRepository = WordShareRepositoryImpl()

    /**
     * Holds the background image URL, or an empty string when the fetch failed.
     */
    private val _backgroundImageUrl = MutableLiveData<String>()
    val backgroundImageUrl : LiveData<String> get() = _backgroundImageUrl

    // 카카오톡 공유 준비 완료
    // first : 이미지 원본 URL
    // second : 카카오 OneLink
    private val _kakaoShareReady = MutableLiveData<Pair<String, String>>()
    val kakaoShareReady: LiveData<Pair<String, String>> get() = _kakaoShareReady
    /**
     * Carries no data; each emission only signals that the Kakao share cannot go ahead.
     */
    private val _kakaoShareError = MutableLiveData<Unit>()
    val kakaoShareError: LiveData<Unit> get() = _kakaoShareError

    /**
     * Emits the content type, its id and the count returned by the server, so listeners can update
     * the matching item.
     */
    private val _sendBroadcastSyncWordShareCount = MutableLiveData<SyncWordShareState>()
    val sendBroadcastSyncWordShareCount : LiveData<SyncWordShareState> get() = _sendBroadcastSyncWordShareCount

    fun getRandomImageUrl() {
        launch {
            showLoadingView()

            // The blocking repository call runs off the caller's thread, and result then picks
            // onSuccess or onError.
            withContext(Dispatchers.IO) {
                wordShareRepository.getRandomBannerImage(MindKeyAPI.bearerToken)
            }.result(
                onSuccess = {
                    _backgroundImageUrl.value = it
                },
                onError = {
                    _backgroundImageUrl.value = ""

                    CLog.e(it.toLog())
                    "code : ${it.code} / ${it.message}".toDebugToast()
                }
            )

            // Runs after either branch, so the loading view is hidden on both success and error.
            hideLoadingView()
        }
    }

    fun postWiseSayingShare(wiseSayingId: Int) {
        launch {
            withContext(Dispatchers.IO) {
                wordShareRepository.postWiseSayingShare(MindKeyAPI.bearerToken, wiseSayingId)
            }.result(
                onSuccess = { shareCount ->
                    CLog.i("wise saying share count = $shareCount")
                    _sendBroadcastSyncWordShareCount.value = SyncWordShareState(WordShareType.WISE_SAYING, wiseSayingId, shareCount)
                },
                onError = {
                    CLog.e(it.toLog())
                    "code : ${it.code} / ${it.message}".toDebugToast()
                }
            )
        }
    }

    fun postBibleVerseShare(bibleVerseId: Int) {
        launch {
            withContext(Dispatchers.IO) {
                wordShareRepository.postBibleVerseShare(MindKeyAPI.bearerToken, bibleVerseId)
            }.result(
                onSuccess = { shareCount ->
                    CLog.i("bible verse share count = $shareCount")
                    _sendBroadcastSyncWordShareCount.value = SyncWordShareState(WordShareType.BIBLE_VERSE, bibleVerseId, shareCount)
                },
                onError = {
                    CLog.e(it.toLog())
                    "code : ${it.code} / ${it.message}".toDebugToast()
                }
            )
        }
    }

    fun uploadImageToKakao(imagePath: String, oneLink: String?) {
        // Both inputs must be non-blank; for example, a null or whitespace oneLink emits an error
        // and skips the upload.
        if (imagePath.isBlank() || oneLink.isNullOrBlank()) {
            CLog.e("Image path or oneLink is null or empty")
            _kakaoShareError.value = Unit
            return
        }

        val file = File(imagePath)
        // The upload is asynchronous; its outcome reaches LiveData only through the callback.
        LinkClient.instance.uploadImage(file, callback = { uploadResult, error ->
            handleImageUploadResult(uploadResult, error, oneLink)
        })
    }

    private fun handleImageUploadResult(
        uploadResult: ImageUploadResult?,
        error: Throwable?,
        oneLink: String
    ) {
        // Success needs both a result and no error; any other combination is treated as a failure.
        if (uploadResult != null && error == null) {
            // The first value is the uploaded image's original URL and the second is the oneLink,
            // the order kakaoShareReady observers read.
            _kakaoShareReady.value = Pair(uploadResult.infos.original.url, oneLink)
        } else {
            // Falls back to a fixed text when the error is null or has no message.
            val errorMessage = error?.message ?: "Unknown error"
            CLog.e("Image upload failed: $errorMessage")
            _kakaoShareError.value = Unit
        }
    }
}
