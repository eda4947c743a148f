package com.dalritix.dalritix.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityNetworkErrorBinding

/** Shown in place of a web screen when there is no network; a tap closes it. */
class NetworkErrorActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityNetworkErrorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvErrorTitle.setText(R.string.error_network)
        binding.tvErrorSubtitle.setText(R.string.error_network_dialog)
        binding.root.setOnClickListener { finish() }
    }
}
