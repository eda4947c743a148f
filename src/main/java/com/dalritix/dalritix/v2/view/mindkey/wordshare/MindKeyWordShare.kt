/*
 * Reads a word-share type and info from an Intent into properties that the implementer holds, and
 * shows a given info in the shared template layout's text and image views.
 */
package com.dalritix.dalritix.v2.view.mindkey.wordshare

import android.content.Context
import android.content.Intent
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.LayoutMindKeyWordShareTemplateBinding
import com.dalritix.dalritix.v2.data.model.mindkey.wordshare.WordShareInfo
import com.dalritix.dalritix.v2.data.model.mindkey.wordshare.WordShareType
import com.dalritix.dalritix.v2.util.CLog

interface MindKeyWordShare {
    val templateBinding: LayoutMindKeyWordShareTemplateBinding

    val wordShareType: WordShareType?

    val wordShareInfo: WordShareInfo?

    fun setWordShareType(wordShareType: WordShareType?)

    fun setWordShareInfo(wordShareInfo: WordShareInfo?)

    /**
     * Each extra is read on its own, so a bad type does not stop the info from being read; a null
     * intent, a failed read or a wrong type stores null.
     */
    fun initWordShareInfo(intent: Intent?) {
        val wordShareType = try {
            (intent?.getSerializableExtra("EXTRA_WORD_SHARE_TYPE") as? WordShareType)
        } catch (e: Exception) {
            null
        }
        setWordShareType(wordShareType)

        val wordShareInfo = try {
            intent?.getParcelableExtra<WordShareInfo>("EXTRA_WORD_SHARE_INFO")
        } catch (e: Exception) {
            null
        }
        setWordShareInfo(wordShareInfo)
    }

    /**
     * Does nothing when context is null, because Glide needs it to load the image.
     */
    fun setWordShareInfo(context: Context?, wordShareInfo: WordShareInfo) {
        context?.let { context ->
            with(templateBinding) {
                tvWord.text = wordShareInfo.word
                tvAuthor.text = wordShareInfo.authorName
                try {
                    // If the image fails to load, the default thumbnail drawable is shown instead,
                    // center-cropped; exceptions thrown while starting the load are only logged.
                    Glide.with(context)
                        .load(wordShareInfo.imagePath)
                        .apply(
                            RequestOptions()
                                .error(R.drawable.bg_mk_quotes_default_thumnail)
                                .centerCrop()
                        )
                        .into(ivGallery)
                } catch (e: Exception) {
                    CLog.e(e.message)
                }
            }
        }
    }
}
