/*
 * Shows a screen whose only action is a tv_go_game button that opens GameMainWebViewActivity with
 * EXTRA_GAME_TYPE set to 0.
 */
package com.dalritix.dalritix.view.raffle.game

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.dalritix.dalritix.R
import com.dalritix.dalritix.view.webview.gamemain.GameMainWebViewActivity

class GameNativeFragment : Fragment(R.layout.fragment_game_native) {

    companion object {
        fun newInstance(): GameNativeFragment {
            return GameNativeFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tv_go_game).setOnClickListener {

            val intent = Intent(requireActivity(),GameMainWebViewActivity::class.java)
            // With CLEAR_TOP plus SINGLE_TOP, a GameMainWebViewActivity already in the task is
            // brought forward and the activities above it are removed. It then gets the intent
            // through onNewIntent instead of being created again.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("EXTRA_GAME_TYPE", 0)
            startActivity(intent)
        }
    }

}
