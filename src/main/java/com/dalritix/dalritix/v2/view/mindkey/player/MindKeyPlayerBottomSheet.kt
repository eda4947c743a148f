/*
 * Shows a bottom-sheet menu for the sound now playing, with rows for the sound list, saving to my
 * list, the channel link and reporting. Its details arrive through the arguments Bundle that
 * newInstance builds, and initView reads them into fields and sets which rows show and the channel
 * label. A tap on a row checks that the values it needs are present, passes them to the listener
 * registered through setEventListener, and then closes the sheet. With no listener set, a valid
 * tap still closes the sheet but nothing else happens.
 */
package com.dalritix.dalritix.v2.view.mindkey.player

import android.os.Bundle
import android.view.View

import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.BottomSheetMindKeyPlayerBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.v2.base.fragment.BindBottomSheet

class MindKeyPlayerBottomSheet : BindBottomSheet<BottomSheetMindKeyPlayerBinding>(), View.OnClickListener {

    /**
     * Kept only in this field and not in the arguments, so a recreated sheet has no listener until
     * setEventListener is called again.
     */
    private var eventListener: MindKeyPlayerBottomSheetEventListener? = null

    /**
     * An empty string marks a value as missing, and onClick skips any row whose required value is
     * empty.
     */
    private var channelId = ""
    private var channelName = ""
    private var soundId = ""
    private var soundType = ""
    private var soundName = ""
    private var soundImage = ""
    private var albumId = ""
    private var isMySound = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because it has to be in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.mindKeyBottomSheetStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setListener()
    }

    private fun initView() {
        // If the arguments or a key are missing, the value falls back to an empty string, or to
        // false for isMySound.
        channelId = arguments?.getString(ARG_CHANNEL_ID, "") ?: ""
        channelName = arguments?.getString(ARG_CHANNEL_NAME, "") ?: ""
        soundId = arguments?.getString(ARG_SOUND_ID, "") ?: ""
        soundType = arguments?.getString(ARG_SOUND_TYPE, "") ?: ""
        soundName = arguments?.getString(ARG_SOUND_NAME, "") ?: ""
        soundImage = arguments?.getString(ARG_SOUND_IMAGE, "") ?: ""
        albumId = arguments?.getString(ARG_ALBUM_ID, "") ?: ""
        isMySound = arguments?.getBoolean(ARG_IS_MY_SOUND, false) ?: false

        // These steps read the fields loaded above, so they must run after them.
        setSoundListVisibility()
        setReportVisibility()
        setChannelName()
    }

    private fun setListener() {
        binding.run {
            clSoundList.setOnClickListener(this@MindKeyPlayerBottomSheet)
            clSaveMyList.setOnClickListener(this@MindKeyPlayerBottomSheet)
            clChannelLink.setOnClickListener(this@MindKeyPlayerBottomSheet)
            clReport.setOnClickListener(this@MindKeyPlayerBottomSheet)
        }
    }

    /**
     * If there is no context, the label is not set. Own sounds get a fixed label, and other sounds
     * have channelName put into the format string.
     */
    private fun setChannelName() {
        context?.let {
            binding.tvChannelLink.text = if (isMySound) {
                it.getString(R.string.mind_key_player_my_channel_link)
            } else {
                String.format(it.getString(R.string.mind_key_player_channel_link), channelName)
            }
        }
    }

    /**
     * Only "single" hides the row and only "sub" shows it. Any other type leaves the row as the
     * layout sets it.
     */
    private fun setSoundListVisibility() {
        when (soundType) {
            SOUND_TYPE_SINGLE -> binding.clSoundList.gone()
            SOUND_TYPE_SUB -> binding.clSoundList.visible()
        }
    }

    /**
     * The report row is hidden for the user's own sounds and shown for all others.
     */
    private fun setReportVisibility() {
        isMySound.let {
            binding.clReport.visible(!it)
        }
    }

    fun setEventListener(eventListener: MindKeyPlayerBottomSheetEventListener?) {
        this.eventListener = eventListener
    }

    override val layoutId: Int = R.layout.bottom_sheet_mind_key_player

    /**
     * If a row's checks fail, the tap is ignored and the sheet stays open.
     * dismissAllowingStateLoss closes the sheet even after state has been saved, where a plain
     * dismiss could throw.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.clSoundList -> {
                if (context != null && albumId.isNotEmpty()) {
                    eventListener?.startAlbumActivity(albumId)
                    dismissAllowingStateLoss()
                }
            }
            R.id.clSaveMyList -> {
                if (context != null && soundId.isNotEmpty()) {
                    eventListener?.startAddMyListActivity(soundId)
                    dismissAllowingStateLoss()
                }
            }
            R.id.clChannelLink -> {
                if (context != null && channelId.isNotEmpty()) {
                    eventListener?.startChannelActivity(channelId)
                    dismissAllowingStateLoss()
                }
            }
            R.id.clReport -> {
                // Reporting needs all three values, so if any one of them is empty the tap does
                // nothing.
                if (context != null && channelName.isNotEmpty() && soundName.isNotEmpty() && soundId.isNotEmpty()) {
                    eventListener?.startReportActivity(channelName, soundName, soundId)
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    companion object {
        /**
         * These are compared with the soundType argument in setSoundListVisibility.
         */
        private const val SOUND_TYPE_SINGLE = "single"
        private const val SOUND_TYPE_SUB = "sub"

        private const val ARG_CHANNEL_ID = "ARG_CHANNEL_ID"
        private const val ARG_CHANNEL_NAME = "ARG_CHANNEL_NAME"
        private const val ARG_SOUND_ID = "ARG_SOUND_ID"
        private const val ARG_SOUND_TYPE = "ARG_SOUND_TYPE"
        private const val ARG_SOUND_NAME = "ARG_SOUND_NAME"
        private const val ARG_SOUND_IMAGE = "ARG_SOUND_IMAGE"
        private const val ARG_ALBUM_ID = "ARG_ALBUM_ID"
        private const val ARG_IS_MY_SOUND = "ARG_IS_MY_SOUND"

        /**
         * Every value goes into the arguments Bundle, so it survives recreation of the fragment,
         * which the listener does not.
         */
        fun newInstance(channelId: String, channelName: String, soundId: String, soundType: String,
                        soundName: String, soundImage: String, albumId: String, isMySound: Boolean) =
            MindKeyPlayerBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(ARG_CHANNEL_ID, channelId)
                    putString(ARG_CHANNEL_NAME, channelName)
                    putString(ARG_SOUND_ID, soundId)
                    putString(ARG_SOUND_TYPE, soundType)
                    putString(ARG_SOUND_NAME, soundName)
                    putString(ARG_SOUND_IMAGE, soundImage)
                    putString(ARG_ALBUM_ID, albumId)
                    putBoolean(ARG_IS_MY_SOUND, isMySound)
                }
            }
    }
}
