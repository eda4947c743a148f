/*
 * Renders one chat log entry as a single styled line: a bold sender label, then two spaces, then
 * the message text. It builds the line with a SpannableStringBuilder and uses the injected
 * JamCache to tell the local user's own messages from everyone else's.
 */
package tv.vallerio.sdk.ui.live

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.ViewGroup
import android.widget.TextView

import org.koin.core.KoinComponent
import org.koin.core.inject

import timber.log.Timber

import tv.vallerio.sdk.R
import tv.vallerio.sdk.cache.JamCache
import tv.vallerio.sdk.protocol.struct.chatlog.ChatLog
import tv.vallerio.sdk.ui.extension.bindView
import tv.vallerio.sdk.ui.widget.recycler.RecyclerAdapter
import tv.vallerio.sdk.util.Objects

internal class ChatItemViewHolder(context: Context, parent: ViewGroup) : RecyclerAdapter.ViewHolder<ChatLog>(context, R.layout.jamsdk_live_chat_item, parent), KoinComponent {
    private val message: TextView by bindView(R.id.jamsdk_message)
    private val jamCache: JamCache by inject()

    override fun onBindViewHolder(data: ChatLog, position: Int) {
        try {
            message.text = with(SpannableStringBuilder()) {
                // A message is treated as the user's own when its sdkUniqueKey equals the key
                // stored in JamCache. That label shows the cached name, or "Me!" when no name is
                // stored.
                this.append(if (jamCache.jamSdkUniqueKey.get() == data.sdkUniqueKey) {
                    SpannableString(jamCache.jamSdkName.get() ?: "Me!").apply {
                        // The spans cover only the label. With SPAN_EXCLUSIVE_EXCLUSIVE they do
                        // not grow over text appended later, so the separator and message stay
                        // unstyled.
                        setSpan(ForegroundColorSpan(Color.parseColor("#ffe114")), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                } else {
                    // Other senders get a different colour, and an empty name falls back to "JAM
                    // LIVE".
                    SpannableString(if (Objects.isEmpty(data.name)) "JAM LIVE" else data.name).apply {
                        setSpan(ForegroundColorSpan(Color.parseColor("#7fffffff")), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                })
                // A null or empty message adds nothing after the separator, so the line ends with
                // the label and two spaces.
                this.append("  ")
                    .append(if (Objects.isEmpty(data.message)) "" else data.message)
            }
        } catch (e: Exception) {
            // Any failure, such as a colour that cannot be parsed, is only logged. The TextView
            // then keeps whatever text it held before.
            Timber.e(e)
        }
    }
}
