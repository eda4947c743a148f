/*
 * Builds share data for a quiz from arguments stored in the SavedStateHandle and reports results
 * to the view as events. A screen first calls verifyQuizData, which checks the quiz id and tells
 * the view whether sharing can start. It then calls generateOneLink for a chosen SNS type. That
 * call assembles link parameters from the quiz fields, a deep link and a preview image, then posts
 * a OneLinkShare event once OneLinkUtils returns a link.
 */
package com.dalritix.dalritix.view.cpq.detail

import android.content.Context
import android.net.Uri

import androidx.lifecycle.SavedStateHandle

import com.dalritix.dalritix.util.OneLinkUtils
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers

class CpqShareViewModel(
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {
    /**
     * A missing id becomes -1, which verifyQuizData reports as not found; the string fields fall
     * back to empty strings.
     */
    private val quizId: Long = savedStateHandle.get<Long>("EXTRA_QUIZ_ID") ?: -1L
    private val quizTitle: String = savedStateHandle.get<String>("EXTRA_QUIZ_TITLE") ?: ""
    private val quizDescription: String = savedStateHandle.get<String>("EXTRA_QUIZ_DESCRIPTION") ?: ""
    private val quizImageUrl: String = savedStateHandle.get<String>("EXTRA_QUIZ_IMAGE_URL") ?: ""

    interface Event {
        object InitShareInstance: Event
        object NotFoundQuizId: Event
        data class OneLinkShare(val snsType: String, val title: String, val imageUrl: String, val oneLink: String)
    }

    /**
     * Emits exactly one event per call: NotFoundQuizId for any negative id, such as the -1 used
     * when the id is missing, and InitShareInstance otherwise, so an id of 0 counts as valid.
     */
    fun verifyQuizData() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            when {
                quizId < 0 -> {
                    viewEvent(Event.NotFoundQuizId)
                }
                else -> {
                    viewEvent(Event.InitShareInstance)
                }
            }
        }
    }

    fun generateOneLink(context: Context, snsType: String) {
        val quizDetailDeepLinkValue = getQuizDetailDeepLinkValue()
        val quizDetailOneLinkPreviewImageUrl = getQuizDetailOneLinkPreviewImageUrl(snsType)

        val queryParams = hashMapOf<String, String>().apply {
            put("deep_link_value", quizDetailDeepLinkValue)
            put("af_og_title", quizTitle)
            // The value always ends with a space, so an empty description is sent as a single
            // space.
            put("af_og_description", "${quizDescription} ")
            put("af_og_image", quizDetailOneLinkPreviewImageUrl)
            put("pid", MONEY_QUIZ_ONELINK_MEDIA_SOURCE)
            put("c", snsType)
        }

        // When the callback receives null, no event is posted and the view gets no share result.
        OneLinkUtils.generateOneLink(context, queryParams) { userInviteLink ->
            if (userInviteLink != null) {
                postViewEvent(Event.OneLinkShare(snsType, quizTitle, quizDetailOneLinkPreviewImageUrl, userInviteLink))
            }
        }
    }

    private fun getQuizDetailDeepLinkValue(): String {
        return Uri.parse("cwapp://moneyquiz")
            .buildUpon()
            .appendQueryParameter("id", quizId.toString())
            .build()
            .toString()
    }

    /** Facebook shares use a fixed preview image instead of the quiz image. */
    private fun getQuizDetailOneLinkPreviewImageUrl(snsType: String): String {
        // The match is exact and case-sensitive, so "Facebook" or any other value uses
        // quizImageUrl, which may be empty.
        return if (snsType == "facebook") "https://images.example/0_admin/viral/img_share_800_400.png" else quizImageUrl
    }

    companion object {
        private const val MONEY_QUIZ_ONELINK_MEDIA_SOURCE = "moneyquiz"
    }
}
