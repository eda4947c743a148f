/*
 * Models one chat line and renders it as styled text. makeChat joins nickname and message with a
 * space and colors the nickname span. When the line is a question whose idNo matches the caller's,
 * it also prepends two blanks and passes the builder to appendCenteredImage with the my-question
 * drawable. isQuestion, isMyComment and isMyQuestion feed only that choice.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.chat

import android.content.Context
import android.text.SpannableStringBuilder

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendCenteredImage
import com.navercorp.android.selective.livecommerceviewer.tools.extension.makeColorSpan

/**
 * 채팅창에 쌓이는 채팅의 모델입니다.
 *
 */
data class ShoppingLiveViewerLiveChatResult(
    val createdAtMilli: Long?,
    val commentNo: Long?,
    val message: String?,
    val commentType: String?,
    val idNo: String?,
    val nickname: String?,
) {
    private fun isQuestion() = commentType == "QUESTION"
    /**
     * A null argument gives false even when this.idNo is also null; otherwise the ids must be
     * equal strings.
     */
    fun isMyComment(idNo: String?) = idNo?.let { this.idNo == idNo } ?: false
    private fun isMyQuestion(idNo: String?) = isQuestion() && isMyComment(idNo)
    fun makeChat(context: Context, idNo: String?): SpannableStringBuilder {
        // For nickname "ab" and message "hello", chat is "ab hello" and the colored span covers
        // indices 0 to 2.
        val chat = "$nickname $message"
        val chatColor = R.color.white_opacity_60
        // A null nickname gives length 0, so no nickname text is colored.
        val chatLength = nickname?.length ?: 0
        // If makeColorSpan returns null, the result falls back to an empty builder.
        var chatBuilder = chat.makeColorSpan(
            color = chatColor,
            startIndex = 0,
            endIndex = chatLength,
        ) ?: SpannableStringBuilder("")
        // Only the viewer's own QUESTION comments get the icon; other people's questions and the
        // viewer's plain comments do not.
        if (isMyQuestion(idNo)) {
            // leading blanks are the slot for the "my question" icon
            chatBuilder = chatBuilder.insert(0, " ".repeat(2 ))
                .appendCenteredImage(
                    context,
                    R.drawable.ic_shopping_live_viewer_my_question,
                    0,
                    1
                )
        }
        return chatBuilder
    }
}
