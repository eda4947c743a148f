/*
 * Shows a cast device picker inside a PrismDialog and reports the choice through CastOn.
 * onCreateView inflates the dialog layout. onViewCreated then registers the delegate as a player
 * event listener, wires the cancel button and fills SelectionAdapter with one OptionItem per
 * device from CastOn.onDevices. Tapping a row selects that device and hides the dialog, and the
 * player finishing or failing, or an ad loading, hides it too. onDismiss removes the listener and
 * runs dismissCallback, so the listener is active only between view creation and dismissal.
 */
package com.naver.prismplayer.ui.component.cast

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.cast.CastOn
import com.naver.prismplayer.player.cast.CastProvider
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.extensions.compareAndSetText
import com.naver.prismplayer.ui.option.OptionDisplayName
import com.naver.prismplayer.ui.option.OptionItem
import com.naver.prismplayer.ui.option.PrismDialog
import com.naver.prismplayer.ui.option.PrismDialogDelegate
import com.naver.prismplayer.videoadvertise.AdEvent

/**
 * [PrismDialog] 기반의 Cast 다이얼로그이며, on, off목록을 출력합니다.
 */
open class CastDialogDelegate @JvmOverloads constructor(
    override val uiContext: PrismUiContext,
    private val layoutId: Int = R.layout.prismplayer_cast_dialog_dark,
    private val itemLayoutId: Int = R.layout.prismplayer_option_selection_item_dark,
    private val dismissCallback: (() -> Unit)? = null
) : PrismDialogDelegate, EventListener {

    /**
     * The factory defaults to the Light style, while the constructor's own layout defaults are the
     * dark ones, so of() and a bare constructor call look different.
     */
    companion object {
        @JvmStatic
        @JvmOverloads
        fun of(uiContext: PrismUiContext, dismissCallback: (() -> Unit)? = null, style: CastDialogStyle = CastDialogStyle.Light) =
            CastDialogDelegate(uiContext, style.layoutId, style.itemLayoutId, dismissCallback)

        @JvmStatic
        @JvmOverloads
        fun show(
            fragmentManager: FragmentManager,
            uiContext: PrismUiContext,
            dismissCallback: (() -> Unit)? = null,
            style: CastDialogStyle = CastDialogStyle.Light
        ) {
            // show builds the delegate through of() and hands it to PrismDialog.show.
            PrismDialog.show(fragmentManager, of(uiContext, dismissCallback, style))
        }
    }

    override val TAG: String = "CastDialogDelegate"

    private val listAdapter = SelectionAdapter()

    /**
     * Every hide in this class goes through this reference and does nothing while it is null.
     */
    override var prismDialog: PrismDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        uiContext.player?.addEventListener(this)
        view.findViewById<RecyclerView>(R.id.castItemListView)?.adapter = listAdapter
        view.findViewById<TextView>(R.id.castOptionCancel)?.setOnClickListener { hide() }

        // A device with no display name gets empty text, its selected flag becomes the checked
        // state, and the device itself is stored as the tag that the row click reads back; a null
        // device list gives an empty list.
        val list = CastOn.onDevices?.map { OptionItem(OptionDisplayName(it.displayName ?: ""), it.selected.get(), it) }.orEmpty()
        listAdapter.optionItems = list
    }

    override fun onStateChanged(state: PrismPlayer.State) {
        if (state == PrismPlayer.State.FINISHED || state == PrismPlayer.State.ERROR) {
            hide()
        }
    }

    override fun onAdEvent(event: AdEvent) {
        if (event.type == AdEvent.AdEventType.LOADED) {
            hide()
        }
    }

    /**
     * Removing the listener here pairs with the add in onViewCreated and runs after the base
     * dismissal handling.
     */
    override fun onDismiss() {
        super.onDismiss()
        uiContext.player?.removeEventListener(this)
        dismissCallback?.invoke()
    }

    private fun hide() {
        prismDialog?.hide()
    }

    private inner class SelectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var imageView: ImageView = itemView.findViewById(R.id.selectedImage)
        internal var textView: TextView = itemView.findViewById(R.id.optionText)
    }

    private inner class SelectionAdapter : RecyclerView.Adapter<SelectionViewHolder>() {
        var optionItems: List<OptionItem> = emptyList()
            set(value) {
                field = value
                notifyItemRangeChanged(0, value.size)
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(itemLayoutId, parent, false)
            return SelectionViewHolder(itemView).apply {
                itemView.setOnClickListener {
                    // adapterPosition is read at click time, so the row's current position picks
                    // the item; a tag that is not a CastDevice is passed to select as null.
                    val tag = optionItems[adapterPosition].tag as? CastProvider.CastDevice
                    CastOn.select(tag)
                    prismDialog?.hide()
                }
            }
        }

        override fun getItemCount(): Int = optionItems.size

        /**
         * The checked row is drawn bold with its check image shown; other rows use INVISIBLE
         * rather than GONE, so the image keeps its space and the texts stay aligned.
         */
        override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) {
            holder.textView.compareAndSetText(optionItems[position].displayName.text)
            holder.textView.setTypeface(null, if (optionItems[position].checked) Typeface.BOLD else Typeface.NORMAL)
            holder.imageView.visibility = if (optionItems[position].checked) View.VISIBLE else View.INVISIBLE
        }
    }
}
