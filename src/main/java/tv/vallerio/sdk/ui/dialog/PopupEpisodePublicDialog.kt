/*
 * Hosts the episode popup as a dialog fragment. getDialog serializes the popup data to JSON and
 * stores it in the fragment arguments. createCoordinator parses it back and hands it to
 * PopupEpisodePublicCoordinator, whose close action dismisses this dialog.
 */
package tv.vallerio.sdk.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.fasterxml.jackson.core.JsonProcessingException

import io.reactivex.functions.Action

import java.io.IOException

import timber.log.Timber

import tv.vallerio.sdk.R
import tv.vallerio.sdk.data.internal.codec.JamCodec
import tv.vallerio.sdk.protocol.struct.episodepublic.SdkPopupEpisodePublic
import tv.vallerio.sdk.ui.coordinator.JamCoordinator

class PopupEpisodePublicDialog : JamDialog() {
    /**
     * Deserialization errors, including Jackson parse failures (which are IOExceptions), are
     * logged. The method then returns null instead of a coordinator.
     */
    override fun createCoordinator(view: View, savedInstanceState: Bundle?): JamCoordinator? {
        val s = arguments?.getString(KEY_EPISODE_PUBLIC)
        return try {
            val popupEpisodePublic: SdkPopupEpisodePublic = JamCodec.OBJECT_MAPPER.readValue(s, SdkPopupEpisodePublic::class.java)
            // dismissAllowingStateLoss lets the popup close even after the activity's state has
            // been saved.
            PopupEpisodePublicCoordinator(requireActivity() as AppCompatActivity, popupEpisodePublic, Action { dismissAllowingStateLoss() })
        } catch (e: IOException) {
            Timber.e(e)
            null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated without being attached to the container, since the dialog adds it
        // itself.
        return inflater.inflate(R.layout.jamsdk_integrated_popup, container, false)
    }

    companion object {
        const val TAG_EPISODE_POPUP_PUBLIC_DIALOG = "tag_episode_popup_public"
        private const val KEY_EPISODE_PUBLIC = "episode_public"

        @Throws(JsonProcessingException::class)
        fun getDialog(popupEpisodePublic: SdkPopupEpisodePublic): PopupEpisodePublicDialog {
            val json = JamCodec.OBJECT_MAPPER.writeValueAsString(popupEpisodePublic)
            val bundle = Bundle()
            bundle.putString(KEY_EPISODE_PUBLIC, json)
            val dialog = PopupEpisodePublicDialog()
            dialog.setArguments(bundle)
            return dialog
        }
    }
}
